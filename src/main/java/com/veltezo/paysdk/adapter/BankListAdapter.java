/*
 * Gives RowAdapter its rows in two modes: bound cards, built with a listener, or banks that can be
 * added, filled through setData. getTitle, getDesc and isValid tell the two item types apart by
 * instanceof, and every item that is not a card is treated as Banks. Clicks act only in card mode:
 * any position past the data goes to startBankAddActivity, a valid card of type 2 to
 * onVerityCodeSelected, and every other valid card to onCreditCardSelected.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.net.http.entity.res.AvailableCardList;
import com.veltezo.paysdk.net.http.entity.res.Banks;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表：已绑定的卡（{@link AvailableCardList}），或可添加的银行（{@link Banks}）。
 */
public class BankListAdapter extends RowAdapter<Object> implements AdapterView.OnItemClickListener {

    /**
     * Null when built with the banks-only constructor, which makes onItemClick return at once.
     */
    private BankCardListener mListener;

    /**
     * 可添加的银行，数据由 {@link #setData} 给出
     */
    public BankListAdapter(Context context) {
        super(context);
    }

    /**
     * 已绑定的卡；列表下面的 footer 是“使用新卡支付”
     */
    public BankListAdapter(Context context, List<AvailableCardList> cards, BankCardListener listener) {
        super(context);
        mListener = listener;
        // cards must be non-null; they are copied into an Object list so both item types can share
        // this adapter.
        setList(new ArrayList<Object>(cards));
    }

    public void setData(List<Banks> banks) {
        // A null list is passed to setList as null, not turned into an empty list.
        setList(banks == null ? null : new ArrayList<Object>(banks));
    }

    @Override
    protected String getTitle(Object item) {
        if (item instanceof AvailableCardList) {
            AvailableCardList card = (AvailableCardList) item;
            // The title is the bank name, then the card-type name, then the formatted card-number
            // tail in parentheses.
            return String.format("%s%s(%s)", card.bankName, cardTypeName(card.cardType),
                    CommonUtils.formatCardNoPostFix(card.cardNoPostFix));
        }
        return ((Banks) item).bankName;
    }

    @Override
    protected String getDesc(Object item) {
        if (item instanceof AvailableCardList) {
            AvailableCardList card = (AvailableCardList) item;
            // An invalid card shows its notValidDesc in place of the single-payment and daily
            // limits.
            if (!isValid(card)) {
                return card.notValidDesc;
            }
            return limitDesc(card.singlePayAmountStr, card.singleDayAmountStr);
        }
        Banks bank = (Banks) item;
        return limitDesc(bank.singlePayAmountStr, bank.singleDayAmountStr);
    }

    @Override
    protected boolean isValid(Object item) {
        // Only a valid flag equal to Boolean.FALSE makes a card invalid; null counts as valid, and
        // Banks items are always valid.
        return !(item instanceof AvailableCardList) || !Boolean.FALSE.equals(((AvailableCardList) item).valid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener == null) {
            return;
        }
        // footer 在数据之后
        if (position >= mData.size()) {
            mListener.startBankAddActivity();
            return;
        }
        Object item = mData.get(position);
        // Taps on bank rows or invalid cards do nothing.
        if (!(item instanceof AvailableCardList) || !isValid(item)) {
            return;
        }
        AvailableCardList card = (AvailableCardList) item;
        // cardType 2 goes to SMS verification; null or any other value goes to the credit-card
        // path, for example 1.
        if (card.cardType != null && card.cardType == 2) {
            mListener.onVerityCodeSelected(card);
        } else {
            mListener.onCreditCardSelected(card);
        }
    }
}
