package com.veltezo.paysdk.adapter;

import com.veltezo.paysdk.net.http.entity.res.AvailableCardList;

/**
 * 已绑银行卡列表 {@link BankListAdapter} 的点击回调。
 */
public interface BankCardListener {

    /**
     * 点击了“使用新卡支付”
     */
    void startBankAddActivity();

    /**
     * 选中储蓄卡：直接短信验证
     */
    void onVerityCodeSelected(AvailableCardList availableCardList);

    /**
     * 选中信用卡：先填有效期和安全码
     */
    void onCreditCardSelected(AvailableCardList availableCardList);
}
