/*
 * Receives the bank the user picks from the promotion bank list.
 */
package com.veltezo.paysdk.view;

import com.veltezo.paysdk.net.http.entity.res.Banks;

/**
 * {@link PromotionBankListDialog} 选中银行时回调。
 */
public interface BankTypeSelectListener {

    void onBankSelected(Banks bank);
}
