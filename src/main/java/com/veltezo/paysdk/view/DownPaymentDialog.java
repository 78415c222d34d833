/*
 * Dialog for choosing a down-payment term from a single-choice list. It shows the available credit
 * and an optional notice, and can pre-check a default term. Confirm passes the checked ShouFuTerm
 * to a DownPaymentListener, or shows a toast if none is checked. Cancel and the back key report
 * the down-payment flag and whether a default term was matched. show() and dismiss() send a
 * page-start and page-end tracking event for "shoufu_dialog". Call setData and
 * setOnCompleteListener before the user can interact.
 */
package com.veltezo.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.paysdk.EventTracker;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.adapter.ShouFuTermAdapter;
import com.veltezo.paysdk.net.http.entity.res.ShouFuTerm;

import java.util.List;

/**
 * 首付弹出框
 */
public class DownPaymentDialog extends Dialog implements AdapterView.OnItemClickListener{

    private TextView mTvAvailableCredit;
    private TextView mTvNotice;
    ListView mLvTerms;
    ShouFuTermAdapter mShouFuTermAdapter;
    private TextView mCancel;
    private TextView mConfirm;
    /**
     * Must be set before either button is tapped, since the click handlers call it without a
     * check; the back key does check for null.
     */
    DownPaymentListener mOnCompleteListener;
    /**是否添加了默认的首付期数*/
    boolean mIncludeDefaultTerm = false;
    Context mContext;
    /**是否选中首付*/
    boolean mIsChecked;

    public DownPaymentDialog(Context context) {
        this(context, R.style.SdkDialogLoading);
    }

    public DownPaymentDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // The layout is set in the constructor so the findViewById calls below work before the
        // dialog is shown.
        setContentView(R.layout.sdk_dialog_shou_fu_term_choose);
        mTvAvailableCredit = (TextView) findViewById(R.id.sdk_tv_shou_fu_available_credit);
        mTvNotice = (TextView) findViewById(R.id.sdk_tv_notice);
        mLvTerms = (ListView) findViewById(R.id.sdk_lv_shou_fu_term);
        mLvTerms.setOnItemClickListener(this);
        mShouFuTermAdapter = new ShouFuTermAdapter(mContext);
        mCancel = (TextView) findViewById(R.id.sdk_tv_alert_cancel);
        mConfirm = (TextView) findViewById(R.id.sdk_tv_alert_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row is checked, which triggers the "please choose a term" toast
                // instead of the callback.
                int position = mLvTerms.getCheckedItemPosition();
                if (position == -1) {
                    Toast.makeText(mContext, mContext.getString(R.string.sdk_shou_fu_term_please),
                            Toast.LENGTH_SHORT).show();
                } else {
                    mOnCompleteListener.onTermSelected((ShouFuTerm) mShouFuTermAdapter.getItem(position));
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss; it reports the same state as the back key, and the
                // listener decides what happens next.
                mOnCompleteListener.onBackPressed(mIsChecked, mIncludeDefaultTerm);
            }
        });

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Ends the tracking page that show() started; the host context's class name identifies the
        // page.
        EventTracker.trackPageEnd(getContext(), getContext().getClass().getName(), "shoufu_dialog", null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row as checked; the choice is reported only when Confirm is pressed.
        mLvTerms.setItemChecked(position, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when a listener exists; without one it falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mOnCompleteListener != null) {
            mOnCompleteListener.onBackPressed(mIsChecked, mIncludeDefaultTerm);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 设置数据
     * @param isChecked 是否选中首付
     * @param available 可用额度
     * @param notice 提示
     * @param term 如果有默认期数
     * @param data 期数
     */
    public void setData(boolean isChecked, String available, String notice, int term, List<ShouFuTerm> data) {
        // A null or empty term list leaves every field and view unchanged, including mIsChecked.
        if (data == null || data.isEmpty()) {
            return;
        }
        mIsChecked = isChecked;
        mTvAvailableCredit.setText(available);
        // The notice is only ever made visible here; an empty notice leaves it as the layout
        // declared it.
        if (!TextUtils.isEmpty(notice)) {
            mTvNotice.setVisibility(View.VISIBLE);
            mTvNotice.setText(notice);
        }
        mShouFuTermAdapter.setData(data);
        mLvTerms.setAdapter(mShouFuTermAdapter);
        // 有默认首付期数选择
        for (int i = 0; i < data.size(); i++) {
            if (term == data.get(i).term) {
                mLvTerms.setItemChecked(i, true);
                mLvTerms.setSelection(i);
                mIncludeDefaultTerm = true;
                break;
            }
        }
    }

    public void setOnCompleteListener(DownPaymentListener listener) {
        mOnCompleteListener = listener;
    }

    @Override
    public void show() {
        super.show();
        EventTracker.trackPageStart(getContext(), getContext().getClass().getName(), "shoufu_dialog", null, null);
    }

}
