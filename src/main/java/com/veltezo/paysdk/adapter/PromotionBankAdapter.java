/*
 * Shows promotion cards as RowAdapter rows and turns a tap on a usable row into a
 * PromotionPayCallback call chosen by card type. setBankList must run first, because it stores the
 * callback along with the cards; before that, taps do nothing.
 */
package com.veltezo.paysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.net.http.entity.res.PromotionCard;

import java.util.List;

/**
 * 营销卡列表：点可用的储蓄卡走短信验证，信用卡先填有效期和安全码。
 */
public class PromotionBankAdapter extends RowAdapter<PromotionCard> implements AdapterView.OnItemClickListener {

    private PromotionPayCallback mCallback;

    public PromotionBankAdapter(Context context) {
        super(context);
    }

    public void setBankList(List<PromotionCard> cards, PromotionPayCallback callback) {
        mCallback = callback;
        setList(cards);
    }

    @Override
    protected String getTitle(PromotionCard card) {
        return String.format("%s%s(%s)", card.bankName, cardTypeName(card.cardType),
                CommonUtils.formatCardNoPostFix(card.cardNoPostFix));
    }

    @Override
    protected String getDesc(PromotionCard card) {
        // An unusable card shows its reason. Otherwise the row shows the tail text, and only if
        // that is empty the limit line, which may be null and then hides the second line.
        if (!card.valid) {
            return card.notValidDesc;
        }
        if (!TextUtils.isEmpty(card.cardTailDesc)) {
            return card.cardTailDesc;
        }
        return limitDesc(card.singlePayAmountStr, card.singleDayAmountStr);
    }

    @Override
    protected boolean isValid(PromotionCard card) {
        return card.valid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position check keeps mData.get from throwing when a click lands beyond the current
        // list.
        if (mCallback == null || position >= mData.size()) {
            return;
        }
        PromotionCard card = mData.get(position);
        if (!card.valid) {
            return;
        }
        // Type 2 goes to the debit callback and every other type to the credit one, matching the
        // labels cardTypeName gives.
        if (card.cardType == 2) {
            mCallback.onDebitPayClickListener(card);
        } else {
            mCallback.onCreditPayClickListener(card);
        }
    }
}
