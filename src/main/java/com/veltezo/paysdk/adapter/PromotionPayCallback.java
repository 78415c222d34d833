/*
 * Receives a tapped usable promotion card: the debit method for type 2, the credit method for the
 * others.
 */
package com.veltezo.paysdk.adapter;

import com.veltezo.paysdk.net.http.entity.res.PromotionCard;

/**
 * 营销卡列表 {@link PromotionBankAdapter} 的点击回调。
 */
public interface PromotionPayCallback {

    void onCreditPayClickListener(PromotionCard bankCard);

    void onDebitPayClickListener(PromotionCard bankCard);
}
