/*
 * Lists card types as Integer codes, titled credit for 1 and savings for every other value, and
 * reports the tapped code to the BankSelectListener from the constructor.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.view.BankSelectListener;

import java.util.List;

/**
 * 营销活动支持的卡类型：1 信用卡，其他为储蓄卡
 */
public class PromotionBankTypeListAdapter extends RowAdapter<Integer> implements AdapterView.OnItemClickListener {

    private BankSelectListener mListener;

    public PromotionBankTypeListAdapter(Context context, BankSelectListener listener) {
        super(context);
        mListener = listener;
    }

    public void setListData(List<Integer> types) {
        setList(types);
    }

    @Override
    protected String getTitle(Integer type) {
        // The null check avoids unboxing null, so null falls to the savings label. Here 1 means
        // credit, whereas RowAdapter.cardTypeName keys on 2 for debit.
        return mContext.getString(type != null && type == 1 ? R.string.sdk_bank_credit : R.string.sdk_bank_save);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mData.size()) {
            mListener.onBankTypeSelected(mData.get(position));
        }
    }
}
