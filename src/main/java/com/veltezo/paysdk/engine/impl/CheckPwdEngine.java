/*
 * Builds and steers the payment password check. A UI jump task, an auth task and a password-check
 * task are queued in that order on the inherited taskChain. When the auth task finishes with
 * NO_PAY_PASSWORD, preTaskFinished asks the base engine to insert a set-password task.
 * getNotifiyResult hands back the given task's own result data.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.AuthTaskImpl;
import com.veltezo.paysdk.task.impl.CheckPayPayTaskImpl;
import com.veltezo.paysdk.task.impl.PaymentUIJumpTaskImpl;
import com.veltezo.paysdk.task.impl.SetPaymentPwdTaskImpl;

/**
 * 支付密码检查
 */
public class CheckPwdEngine extends Engine {

    /**
     * The order of the adds is the order of the chain: the UI task first, then auth, then the
     * password check.
     */
    @Override
    protected void initEngineDelegete(EngineContext engineContext) {
        AbstractTask payemntUiTask = new PaymentUIJumpTaskImpl(engineContext);
        taskChain.add(payemntUiTask);

        AbstractTask authTask = new AuthTaskImpl(engineContext);
        taskChain.add(authTask);                    //接口校验和auth


        AbstractTask checkPayPwd = new CheckPayPayTaskImpl(engineContext);
        taskChain.add(checkPayPwd);                 //检查支付密码
    }

    @Override
    protected void preTaskFinished(AbstractTask task) {

        // Only the auth task's code is inspected; any other finishing task leaves the chain as
        // queued.
        if(task instanceof AuthTaskImpl) {
            if(task.getTaskCode() == AuthTaskImpl.NO_PAY_PASSWORD) {
                insertTask(new SetPaymentPwdTaskImpl(engineContext));
            }
        }
    }

    @Override
    protected void onFail(AbstractTask task) {

    }

    @Override
    protected void onSucceed() {

    }

    @Override
    protected VFSDKResultModel getNotifiyResult(AbstractTask task) {

        VFSDKResultModel model = new VFSDKResultModel();
        // Both branches assign task.getResultData(), so the given task's own model is returned on
        // success and on failure alike.
        if(!task.isSucceed()) {
            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
