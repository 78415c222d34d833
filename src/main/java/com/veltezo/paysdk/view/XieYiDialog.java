/*
 * A full-width dialog that lists protocol entries by name and opens the tapped entry's protocolUrl
 * in WebViewActivity. The constructor sets the layout, width, adapter, item click and close
 * button. setData then supplies the list, which the inner adapter reads straight from the dialog's
 * mListData. show and dismiss each log a tracking event after the base behaviour runs.
 */
package com.veltezo.paysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.view.LayoutInflater;

import com.veltezo.paysdk.EventTracker;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.WebViewActivity;
import com.veltezo.paysdk.net.http.entity.res.ProtocolInfoEntity;

import java.util.List;

/**
 * 协议弹出对话框，用于提示用户协议相关信息
 */
public class XieYiDialog extends Dialog {

    /**
     * Read directly by the adapter and the click handler. It is null until setData is called, and
     * while null the list shows zero rows.
     */
    List<ProtocolInfoEntity> mListData;
    private PayHelpItemAdapter mAdapter;
    private ListView mListContent;

    public XieYiDialog(Context context) {
        this(context, R.style.SdkDialogLoading);
    }

    public XieYiDialog(final Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.sdk_dialog_wallet_help_detail);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is the screen width in pixels; the 1.0 factor keeps it at the full width.
        p.width = (int) (dm.widthPixels * 1.0);    //宽度设置为屏幕宽度
        getWindow().setAttributes(p);     //设置生效

        mListContent = (ListView) findViewById(R.id.sdk_wallet_pay_list_content);

        mAdapter = new PayHelpItemAdapter(this, context);
        mListContent.setAdapter(mAdapter);
        mListContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Indexing by position matches the rows because the adapter builds them from the
                // same list.
                String url = mListData.get(position).protocolUrl;

                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("load_url", url);
                // The page title is the sdk_wallet string for every entry.
                i.putExtra("load_title", context.getString(R.string.sdk_wallet));
                context.startActivity(i);
            }
        });

        // 点击背景关闭dialog
        setCanceledOnTouchOutside(true);

        Button closeBtn = (Button) findViewById(R.id.sdk_pay_dialog_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Outside touches cancel the dialog, and the platform's cancel goes through dismiss, so
        // both close paths record the event.
        super.dismiss();
        //添加埋点
        EventTracker.trackEvent(getContext(), getContext().getClass().getName(), "xieyi_dialog", null);
    }

    /**
     * Stores the reference, not a copy, then asks the adapter to redraw from it.
     */
    public void setData(List<ProtocolInfoEntity> data) {
        this.mListData = data;
        mAdapter.notifyDataSetChanged();
    }

    class PayHelpItemAdapter extends BaseAdapter {
        /**
         * Holds only the most recently bound row's TextView, which each getView resets from the
         * new or recycled row.
         */
        private TextView itemContent;
        private Context context;
        final XieYiDialog dialog;

        public PayHelpItemAdapter(XieYiDialog dialog, Context context) {
            this.dialog = dialog;
            this.context = context;
        }

        @Override
        public int getCount() {
            return dialog.mListData == null ? 0 : dialog.mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return dialog.mListData == null ? null : dialog.mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.sdk_dialog_wallet_help_item, null);
                itemContent = (TextView) convertView.findViewById(R.id.sdk_pay_item_content);
                // The TextView is kept as the row's tag so recycled rows skip findViewById.
                convertView.setTag(itemContent);
            } else {
                itemContent = (TextView) convertView.getTag();
            }

            if (dialog.mListData != null && dialog.mListData.size() > 0) {
                itemContent.setText(dialog.mListData.get(position).protocolName);
            }

            return convertView;
        }
    }

    @Override
    public void show() {
        super.show();
        //添加埋点
        EventTracker.trackEvent(getContext(), getContext().getClass().getName(), "xieyi_dialog", null, null);
    }
}
