/*
 * Queues the three steps for recovering a payment password: auth, the recovery request and SMS
 * verification, in that order on the inherited taskChain. preTaskFinished is empty, so nothing is
 * inserted while the chain runs. getNotifiyResult returns the given task's result data for success
 * and failure.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.AuthTaskImpl;
import com.veltezo.paysdk.task.impl.FoundPayPwdTaskImpl;
import com.veltezo.paysdk.task.impl.FoundPayPwdVerifySmsTaskImpl;

/**
 * 找回支付密码engine
 */
public class FoundPayPwdEngine extends Engine {

    @Override
    protected void initEngineDelegete(EngineContext engineContext) {

        // Auth is added first, so it is queued ahead of the recovery request and its SMS check.
        AbstractTask authTask = new AuthTaskImpl(engineContext);
        taskChain.add(authTask);                    //接口校验和auth


        AbstractTask foundPayPwdTask = new FoundPayPwdTaskImpl(engineContext);
        taskChain.add(foundPayPwdTask);            //找回支付密码

        AbstractTask verifySmsTask = new FoundPayPwdVerifySmsTaskImpl(engineContext);
        taskChain.add(verifySmsTask);            //找回支付密码验证短信
    }

    @Override
    protected void preTaskFinished(AbstractTask task) {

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

        // Either branch yields task.getResultData(), and the freshly built model is replaced in
        // both.
        if(!task.isSucceed()) {
            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
