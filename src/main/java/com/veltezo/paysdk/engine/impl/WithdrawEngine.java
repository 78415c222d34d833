/*
 * Drives a withdrawal by queuing a UI jump, auth, the withdraw request and a payment task, in that
 * order. When auth finishes, preTaskFinished inserts a bind-card task for NO_BANK_CARD or a
 * set-password task for NO_PAY_PASSWORD. When a bind-card task then reports BIND_WITHDRAW_CARD, a
 * withdraw card-binding task is inserted. getNotifiyResult returns the given task's result data.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.AuthTaskImpl;
import com.veltezo.paysdk.task.impl.BindBankCardTaskImpl;
import com.veltezo.paysdk.task.impl.PaymentTaskImpl;
import com.veltezo.paysdk.task.impl.SetPaymentPwdTaskImpl;
import com.veltezo.paysdk.task.impl.WithdrawBindCardTaskImpl;
import com.veltezo.paysdk.task.impl.WithdrawTaskImpl;
import com.veltezo.paysdk.task.impl.WithdrawUIJumpTaskImpl;

/**
 * 提现engine
 */
public class WithdrawEngine extends Engine {


    @Override
    protected void initEngineDelegete(EngineContext engineContext) {

        AbstractTask withdrawUITask = new WithdrawUIJumpTaskImpl(engineContext);
        taskChain.add(withdrawUITask);

        AbstractTask authTask = new AuthTaskImpl(engineContext);
        taskChain.add(authTask);

        AbstractTask withdrawTask = new WithdrawTaskImpl(engineContext);
        taskChain.add(withdrawTask);

        AbstractTask paymentTask = new PaymentTaskImpl(engineContext);
        taskChain.add(paymentTask);
    }

    @Override
    protected void onFail(AbstractTask task) {

    }

    @Override
    protected void onSucceed() {

    }

    @Override
    public void preTaskFinished(AbstractTask task) {

        // This engine adds a BindBankCardTaskImpl only through the NO_BANK_CARD insertion below.
        // So the withdraw card-binding step can follow only after auth has reported no card.
        if (task instanceof AuthTaskImpl) {
            if (task.getTaskCode() == AuthTaskImpl.NO_BANK_CARD) {
                insertTask(new BindBankCardTaskImpl(engineContext));
            }else if(task.getTaskCode() == AuthTaskImpl.NO_PAY_PASSWORD) {

                insertTask(new SetPaymentPwdTaskImpl(engineContext));
            }
        } else if (task instanceof BindBankCardTaskImpl) {
            if (task.getTaskCode() == BindBankCardTaskImpl.BIND_WITHDRAW_CARD) {
                insertTask(new WithdrawBindCardTaskImpl(engineContext));
            }
        }
    }

    @Override
    protected VFSDKResultModel getNotifiyResult(AbstractTask task) {

        VFSDKResultModel model = new VFSDKResultModel();

        // Success and failure yield the same task.getResultData().
        if(!task.isSucceed()) {
            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
