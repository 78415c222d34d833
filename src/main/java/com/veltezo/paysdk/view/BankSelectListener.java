package com.veltezo.paysdk.view;

/**
 * {@link PromotionBankTypeListDialog} 选中卡类型时回调（1 信用卡，其他为储蓄卡）。
 */
public interface BankSelectListener {

    void onBankTypeSelected(Integer type);
}
