/*
 * Drives a recharge by queuing a UI jump, auth, the recharge request, a payment task and SMS
 * verification, in that order. preTaskFinished grows the chain from task codes. If auth reports no
 * card it inserts a bind-card task, and if it reports no payment password it inserts a
 * set-password task. A bind-card task reporting BIND_RECHARGE_CARD inserts a recharge card-binding
 * task, and that task reporting code 107 inserts a quick-account SMS verification task.
 * getNotifiyResult returns the given task's result data.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.AuthTaskImpl;
import com.veltezo.paysdk.task.impl.BindBankCardTaskImpl;
import com.veltezo.paysdk.task.impl.PaymentTaskImpl;
import com.veltezo.paysdk.task.impl.QuickAccountVerifySmsTaskImpl;
import com.veltezo.paysdk.task.impl.RechargeBindCardTaskImpl;
import com.veltezo.paysdk.task.impl.RechargeTaskImpl;
import com.veltezo.paysdk.task.impl.RechargeUIJumpTaskImpl;
import com.veltezo.paysdk.task.impl.RechargeVerifySmsTaskImpl;
import com.veltezo.paysdk.task.impl.SetPaymentPwdTaskImpl;

/**
 * 充值engine
 */
public class RechargeEngine extends Engine {

    @Override
    protected void initEngineDelegete(EngineContext engineContext) {

        AbstractTask task = new RechargeUIJumpTaskImpl(engineContext);
        taskChain.add(task);

        AbstractTask authTask = new AuthTaskImpl(engineContext);
        taskChain.add(authTask);

        AbstractTask rechargeTask = new RechargeTaskImpl(engineContext);
        taskChain.add(rechargeTask);

        AbstractTask paymentTask = new PaymentTaskImpl(engineContext);
        taskChain.add(paymentTask);

        AbstractTask rechargeSmsTask = new RechargeVerifySmsTaskImpl(engineContext);
        taskChain.add(rechargeSmsTask); // 验证验证码
    }

    @Override
    protected void onFail(AbstractTask task) {

    }

    @Override
    protected void onSucceed() {

    }

    @Override
    public void preTaskFinished(AbstractTask task) {

        // Branches are keyed by the finishing task's class, so an inserted task that later reaches
        // this method can trigger the next insertion. One such sequence is auth NO_BANK_CARD, then
        // BindBankCardTaskImpl with BIND_RECHARGE_CARD, then RechargeBindCardTaskImpl with 107,
        // then QuickAccountVerifySmsTaskImpl.
        if(task instanceof AuthTaskImpl) {

            if(task.getTaskCode() == AuthTaskImpl.NO_BANK_CARD) {

                insertTask(new BindBankCardTaskImpl(engineContext));
            }else if(task.getTaskCode() == AuthTaskImpl.NO_PAY_PASSWORD) {

                insertTask(new SetPaymentPwdTaskImpl(engineContext));
            }
        } else if (task instanceof BindBankCardTaskImpl) {
            if (task.getTaskCode() == BindBankCardTaskImpl.BIND_RECHARGE_CARD) {
                insertTask(new RechargeBindCardTaskImpl(engineContext));
            }
        } else if (task instanceof RechargeBindCardTaskImpl) {
            // Only the exact code 107 from the card-binding task inserts the quick-account SMS
            // verification; any other code inserts nothing.
            if (task.getTaskCode() == 107) {
                insertTask(new QuickAccountVerifySmsTaskImpl(engineContext));
            }
        }
    }

    @Override
    protected VFSDKResultModel getNotifiyResult(AbstractTask task) {

        VFSDKResultModel model = new VFSDKResultModel();

        // The result is the same either way: the task's own result data.
        if(!task.isSucceed()) {

            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
