/*
 * Drives a payment by queuing a UI jump, auth, voucher payment, the payment itself and SMS
 * verification, in that order. After auth finishes, preTaskFinished reads its task code. It asks
 * the base engine to insert a bind-card task when the code is NO_BANK_CARD, or a set-password task
 * when it is NO_PAY_PASSWORD. getNotifiyResult returns the given task's result data.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.AuthTaskImpl;
import com.veltezo.paysdk.task.impl.BindBankCardTaskImpl;
import com.veltezo.paysdk.task.impl.PayTaskImpl;
import com.veltezo.paysdk.task.impl.PaymentUIJumpTaskImpl;
import com.veltezo.paysdk.task.impl.PaymentVerifySmsTaskImpl;
import com.veltezo.paysdk.task.impl.PaymentVouTaskImpl;
import com.veltezo.paysdk.task.impl.SetPaymentPwdTaskImpl;

/**
 * 支付engine
 */
public class PaymentEngine extends Engine {

    @Override
    protected void initEngineDelegete(EngineContext engineContext) {

        AbstractTask payemntUiTask = new PaymentUIJumpTaskImpl(engineContext);
        taskChain.add(payemntUiTask);

        AbstractTask authTask = new AuthTaskImpl(engineContext);
        taskChain.add(authTask);                    //接口校验和auth

        // The voucher task sits between auth and the main payment task, so it is queued before the
        // payment is made.
        AbstractTask vouPayTask = new PaymentVouTaskImpl(engineContext);
        taskChain.add(vouPayTask);      //抵用券支付

        AbstractTask paymentTask = new PayTaskImpl(engineContext);
        taskChain.add(paymentTask);                 //支付task

        AbstractTask payemntSmsTask = new PaymentVerifySmsTaskImpl(engineContext);
        taskChain.add(payemntSmsTask);              //验证短信
    }

    @Override
    protected void onFail(AbstractTask task) {

    }

    @Override
    protected void onSucceed() {

    }

    @Override
    public void preTaskFinished(AbstractTask task) {

        if(task instanceof AuthTaskImpl) {

            // NO_BANK_CARD is tested before NO_PAY_PASSWORD, and the else-if means one auth result
            // inserts at most one extra task.
            if(task.getTaskCode() == AuthTaskImpl.NO_BANK_CARD) {

                insertTask(new BindBankCardTaskImpl(engineContext));
            }else if(task.getTaskCode() == AuthTaskImpl.NO_PAY_PASSWORD) {

                insertTask(new SetPaymentPwdTaskImpl(engineContext));
            }
        }
    }

    @Override
    protected VFSDKResultModel getNotifiyResult(AbstractTask task) {

        VFSDKResultModel model = new VFSDKResultModel();

        // Success and failure both return task.getResultData().
        if(!task.isSucceed()) {

            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
