/*
 * Base for the list adapters in this package: it holds the rows, inflates the
 * title-and-description row layout and fills it from getTitle, getDesc and isValid, which
 * subclasses override. Subclasses pass data in through setList, and use limitDesc and cardTypeName
 * for shared bank-limit and card-type text.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.paysdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 本包列表的共同部分：一行是标题加一行说明（sdk_list_item_text），不可用的行置灰。
 */
abstract class RowAdapter<T> extends BaseAdapter {

    protected Context mContext;

    /**
     * Never null: it starts empty and setList replaces null with an empty list, so getCount and
     * the click handlers can read it without checks.
     */
    protected List<T> mData = new ArrayList<T>();

    RowAdapter(Context context) {
        mContext = context;
    }

    protected void setList(List<T> data) {
        // The caller's list is stored directly, not copied. Changing it later without calling
        // setList again leaves the list view unaware until its next redraw.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    protected abstract String getTitle(T item);

    protected String getDesc(T item) {
        return null;
    }

    protected boolean isValid(T item) {
        return true;
    }

    /**
     * 银行卡限额说明，没有限额时为 null
     */
    protected String limitDesc(String singlePay, String singleDay) {
        if (TextUtils.isEmpty(singlePay) || TextUtils.isEmpty(singleDay)) {
            return null;
        }
        return mContext.getString(R.string.sdk_bank_limit_format, singlePay, singleDay);
    }

    /**
     * 卡类型：2 为储蓄卡，其他为信用卡
     */
    protected String cardTypeName(Integer cardType) {
        return mContext.getString(cardType != null && cardType == 2 ? R.string.sdk_bank_save : R.string.sdk_bank_credit);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old visibility, text and alpha, so all three are set on every
        // call, not only after inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_list_item_text, parent, false);
        }
        T item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.sdk_tv_item_title)).setText(getTitle(item));
        TextView descView = (TextView) convertView.findViewById(R.id.sdk_tv_item_desc);
        String desc = getDesc(item);
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        descView.setText(desc);
        // Invalid rows are drawn at 0.4 alpha. Valid rows are reset to 1 in case the recycled view
        // was greyed.
        convertView.setAlpha(isValid(item) ? 1f : 0.4f);
        return convertView;
    }
}
