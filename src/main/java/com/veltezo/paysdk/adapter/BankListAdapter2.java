/*
 * Shows Banks rows titled by bank name, with the single-payment and daily limits as the
 * description; setData hands the list to setList without copying it.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;

import com.veltezo.paysdk.net.http.entity.res.Banks;

import java.util.List;

/**
 * 钱包“其他银行卡”列表（储蓄卡 / 信用卡两个页签共用）。
 */
public class BankListAdapter2 extends RowAdapter<Banks> {

    public BankListAdapter2(Context context) {
        super(context);
    }

    public void setData(List<Banks> banks) {
        setList(banks);
    }

    @Override
    protected String getTitle(Banks bank) {
        return bank.bankName;
    }

    @Override
    protected String getDesc(Banks bank) {
        return limitDesc(bank.singlePayAmountStr, bank.singleDayAmountStr);
    }
}
