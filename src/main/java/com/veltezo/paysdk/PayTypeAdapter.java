/*
 * Feeds a list of payment methods and turns a tap into a query for the chosen method. setPayTypes
 * fills the rows from the top-level methods, where a node of type 2 becomes an OTHER_PAY entry.
 * setPayTypesWithOther rebuilds the list without that entry and appends the secondary methods.
 * Each row keeps display text and a PayTypeChoice, which getItem and onItemClick hand out. Invalid
 * methods still appear, dimmed, and still reach the listener when tapped.
 */
package com.veltezo.paysdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.paysdk.net.http.entity.res.PayType;
import com.veltezo.paysdk.net.http.entity.res.PayTypeOther;
import com.veltezo.paysdk.thirdparty.pay.PayTypeChoice;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台支付方式列表。节点类型为2的一项是“更多支付方式”，点开后换成二级面板里的支付方式。
 */
public class PayTypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /** 节点类型：更多支付方式 */
    private static final int NODE_TYPE_MORE = 2;

    private Context mContext;

    private PayTypeSelectListener mListener;

    /**
     * Rows in display order; each set call rebuilds them from scratch.
     */
    private List<Item> mItems = new ArrayList<Item>();

    public PayTypeAdapter(Context context, PayTypeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * 设置一级支付方式
     */
    public void setPayTypes(List<PayType> payTypes) {
        // Clearing first means a null list empties the adapter rather than keeping old rows.
        mItems.clear();
        addPayTypes(payTypes, false);
        notifyDataSetChanged();
    }

    /**
     * 展开更多支付方式：一级支付方式（不含“更多”）后接二级面板的支付方式
     */
    public void setPayTypesWithOther(List<PayType> payTypes, List<PayTypeOther> otherPayTypes) {
        mItems.clear();
        addPayTypes(payTypes, true);
        // A null secondary list leaves only the top-level methods, without the more entry.
        if (otherPayTypes != null) {
            for (PayTypeOther other : otherPayTypes) {
                Item item = new Item();
                item.name = other.methodName;
                // Invalid methods show their reason instead of the normal description.
                item.desc = other.valid ? other.methodDesc : other.notValidDesc;
                item.tag = other.channelActivity;
                item.valid = other.valid;
                item.choice = new PayTypeChoice(PayTypeChoice.typeOf(other.methodCode), other.payMethod,
                        other.payChannel, other.valid);
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private void addPayTypes(List<PayType> payTypes, boolean withoutMore) {
        if (payTypes == null) {
            return;
        }
        for (PayType payType : payTypes) {
            boolean isMore = payType.nodeType == NODE_TYPE_MORE;
            if (isMore && withoutMore) {
                continue;
            }
            Item item = new Item();
            item.name = payType.methodName;
            if (payType.valid) {
                // Valid rows show the balance before the description, e.g. "100.00" and "no fee"
                // give "100.00  no fee" with two spaces.
                item.desc = join(payType.availableBalance, payType.methodDesc);
            } else {
                item.desc = payType.notValidDesc;
            }
            item.tag = payType.channelActivity;
            item.valid = payType.valid;
            // The more node gets OTHER_PAY whatever its method code is; every other node is mapped
            // from its code.
            SdkOrderPayType type = isMore ? SdkOrderPayType.OTHER_PAY : PayTypeChoice.typeOf(payType.methodCode);
            item.choice = new PayTypeChoice(type, payType.payMethod, payType.payChannel, payType.valid);
            mItems.add(item);
        }
    }

    private static String join(String first, String second) {
        // Either part alone is returned as it is; when both are empty the second is returned,
        // which may be null.
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + "  " + second;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the PayTypeChoice, not the row, so callers of getItem receive the selection
        // object.
        return mItems.get(position).choice;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused; text, visibility and alpha are all rewritten below, so
            // nothing from an earlier row shows through.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_list_item_text, parent, false);
        }
        Item item = mItems.get(position);
        ((TextView) convertView.findViewById(R.id.sdk_tv_item_title)).setText(item.name);
        setOptionalText((TextView) convertView.findViewById(R.id.sdk_tv_item_desc), item.desc);
        setOptionalText((TextView) convertView.findViewById(R.id.sdk_tv_item_tag), item.tag);
        // 不可用的支付方式置灰
        convertView.setAlpha(item.valid ? 1f : 0.4f);
        return convertView;
    }

    private static void setOptionalText(TextView view, String text) {
        // Empty text hides the view entirely, so it takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last row are ignored.
        if (position < mItems.size()) {
            mListener.queryOrderInfo(mItems.get(position).choice);
        }
    }

    /**
     * Row data flattened from either PayType or PayTypeOther, so getView treats both sources
     * alike.
     */
    private static class Item {
        String name;
        String desc;
        String tag;
        boolean valid;
        PayTypeChoice choice;
    }
}
