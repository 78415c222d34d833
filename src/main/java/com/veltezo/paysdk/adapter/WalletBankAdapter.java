/*
 * Shows the wallet's bound cards as RowAdapter rows; every row counts as usable, since isValid is
 * not overridden.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.veltezo.paysdk.net.http.entity.res.WalletBindCard;

import java.util.List;

/**
 * 钱包已绑定的银行卡
 */
public class WalletBankAdapter extends RowAdapter<WalletBindCard> {

    public WalletBankAdapter(Context context) {
        super(context);
    }

    public void setCardList(List<WalletBindCard> cards) {
        setList(cards);
    }

    @Override
    protected String getTitle(WalletBindCard card) {
        // Parts are joined with no separator, and an empty tail adds nothing.
        return card.bankName + cardTypeName(card.cardType)
                + (TextUtils.isEmpty(card.cardTailDesc) ? "" : card.cardTailDesc);
    }

    @Override
    protected String getDesc(WalletBindCard card) {
        // The bank's own description takes priority over the limit line.
        if (!TextUtils.isEmpty(card.bankDesc)) {
            return card.bankDesc;
        }
        return limitDesc(card.singlePayAmount, card.singleDayAmount);
    }
}
