/*
 * Lists the banks a promotion supports, one RowAdapter row each with the name and the limit line,
 * and passes the tapped bank to the BankTypeSelectListener given at construction.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.paysdk.net.http.entity.res.Banks;
import com.veltezo.paysdk.view.BankTypeSelectListener;

import java.util.List;

/**
 * 营销活动支持的银行
 */
public class PromotionBankListAdapter extends RowAdapter<Banks> implements AdapterView.OnItemClickListener {

    private BankTypeSelectListener mListener;

    public PromotionBankListAdapter(Context context, BankTypeSelectListener listener) {
        super(context);
        mListener = listener;
    }

    public void setListData(List<Banks> banks) {
        setList(banks);
    }

    @Override
    protected String getTitle(Banks bank) {
        return bank.bankName;
    }

    @Override
    protected String getDesc(Banks bank) {
        // Null when either limit is empty, which hides the row's second line.
        return limitDesc(bank.singlePayAmountStr, bank.singleDayAmountStr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions are ignored. The listener is used without a null check, so the
        // constructor needs a real one.
        if (position < mData.size()) {
            mListener.onBankSelected(mData.get(position));
        }
    }
}
