/*
 * Drives a transfer by queuing a UI jump, auth, the transfer request and a payment task, in that
 * order. preTaskFinished inserts a set-password task when auth reports NO_PAY_PASSWORD. It inserts
 * a pay-success UI jump task when the payment task reports code 109. Unlike the recharge and
 * withdraw flows, auth's NO_BANK_CARD code inserts nothing here. getNotifiyResult returns the
 * given task's result data.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.AuthTaskImpl;
import com.veltezo.paysdk.task.impl.PaySucessUIJumpTaskImpl;
import com.veltezo.paysdk.task.impl.PaymentTaskImpl;
import com.veltezo.paysdk.task.impl.SetPaymentPwdTaskImpl;
import com.veltezo.paysdk.task.impl.TransferTaskImpl;
import com.veltezo.paysdk.task.impl.TransferUIJumpTaskImpl;

/**
 * 转账engine
 */
public class TransferEngine extends Engine {

    @Override
    protected void initEngineDelegete(EngineContext engineContext) {

        AbstractTask transferUItask = new TransferUIJumpTaskImpl(engineContext);
        taskChain.add(transferUItask);

        AbstractTask authTask = new AuthTaskImpl(engineContext);
        taskChain.add(authTask);

        AbstractTask transferTask = new TransferTaskImpl(engineContext);
        taskChain.add(transferTask);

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

        if(task instanceof AuthTaskImpl) {
            if(task.getTaskCode() == AuthTaskImpl.NO_PAY_PASSWORD) {

                insertTask(new SetPaymentPwdTaskImpl(engineContext));
            }
        } else if (task instanceof PaymentTaskImpl) {
            // Only code 109 from the payment task adds the success-screen task; any other code
            // leaves the chain as queued.
            if (task.getTaskCode() == 109) {
                insertTask(new PaySucessUIJumpTaskImpl(engineContext));
            }
        }
    }

    @Override
    protected VFSDKResultModel getNotifiyResult(AbstractTask task) {

        VFSDKResultModel model = new VFSDKResultModel();

        // Either branch returns task.getResultData().
        if(!task.isSucceed()) {

            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
