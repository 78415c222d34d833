package com.veltezo.paysdk.task.impl;

import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;

/**
 * 绑定银行卡: inserted when Auth finds no bound card. It picks the binding the trade needs through
 * its task code: 101 a payment card for a recharge (RechargeBindCardTaskImpl follows), 102 a
 * withdraw card for a withdrawal (WithdrawBindCardTaskImpl follows). A wallet payment adds its card
 * on the payment-mode screen, so nothing follows there.
 */
public class BindBankCardTaskImpl extends AbstractTask {

    public static final int BIND_RECHARGE_CARD = 101;
    public static final int BIND_WITHDRAW_CARD = 102;

    private VFPayParam mParam;

    public BindBankCardTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        if (mParam.getTradeType() == VFTradeTypeEnum.RECHARGE.getTradeType()) {
            taskCode = BIND_RECHARGE_CARD;
        } else if (mParam.getTradeType() == VFTradeTypeEnum.WITHDRAW.getTradeType()) {
            taskCode = BIND_WITHDRAW_CARD;
        }
        taskListener.taskFinished(this);
    }

    @Override
    public boolean isSucceed() {
        return true;
    }
}
