package com.veltezo.paysdk.task;

import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.security.VFEncryptData;

/**
 * One way of paying (wallet balance, bound card, new card, recharge, withdraw, transfer), run by a
 * pay task once the pay password has been entered.
 */
public abstract class PaymentAction {

    public interface OnPaymentActionListener {

        void onSuccess(String jsonResult);

        void onFailure(int status, String errorMessage);
    }

    protected EngineContext mContext;

    public PaymentAction(EngineContext context) {
        this.mContext = context;
    }

    public abstract void doPayAction(VFEncryptData payLoad, OnPaymentActionListener listener);

    public abstract void switchFundChannel();
}
