/*
 * Feeds a single-choice list of down-payment terms: each ShouFuTerm becomes one line of text in a
 * CheckedTextView row. The adapter itself holds no selection state.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.net.http.entity.res.ShouFuTerm;

import java.util.ArrayList;
import java.util.List;

/**
 * 首付期数（单选列表，行是可勾选的 sdk_list_item_term）
 */
public class ShouFuTermAdapter extends BaseAdapter {

    private Context mContext;

    private List<ShouFuTerm> mData = new ArrayList<ShouFuTerm>();

    public ShouFuTermAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ShouFuTerm> data) {
        // Null becomes an empty list; otherwise the caller's list is used directly.
        mData = data == null ? new ArrayList<ShouFuTerm>() : data;
        notifyDataSetChanged();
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
        if (convertView == null) {
            // The cast below depends on the row layout's root view being a CheckedTextView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_list_item_term, parent, false);
        }
        ShouFuTerm term = mData.get(position);
        // 期数、分期说明、费率、优惠，有几项显示几项
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(term.termDesc) ? nonNull(term.termStr) : term.termDesc);
        for (String part : new String[]{term.periodDesc, term.rateDesc, term.discount}) {
            if (!TextUtils.isEmpty(part)) {
                text.append("  ").append(part);
            }
        }
        ((CheckedTextView) convertView).setText(text);
        return convertView;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
