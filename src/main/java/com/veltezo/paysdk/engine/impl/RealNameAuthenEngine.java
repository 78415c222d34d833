/*
 * Queues real-name verification as auth, then the application, then SMS verification of the
 * application. preTaskFinished is empty, so nothing is inserted and the three tasks stay as
 * queued. getNotifiyResult passes back the given task's result data on success or failure.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.ApplyRealNameTaskImpl;
import com.veltezo.paysdk.task.impl.ApplyRealNameVerifySmsTaskImpl;
import com.veltezo.paysdk.task.impl.AuthTaskImpl;

/**
 * 实名认证engine
 */
public class RealNameAuthenEngine extends Engine {

    @Override
    protected void initEngineDelegete(EngineContext engineContext) {

        // Auth goes first, so the application and its SMS check are queued after it.
        AbstractTask authTask = new AuthTaskImpl(engineContext);
        taskChain.add(authTask);                    //接口校验和auth


        AbstractTask applyRealNameTask = new ApplyRealNameTaskImpl(engineContext);
        taskChain.add(applyRealNameTask);           //申请实名认证


        AbstractTask applyRealNameVerifySmsTask = new ApplyRealNameVerifySmsTaskImpl(engineContext);
        taskChain.add(applyRealNameVerifySmsTask);   //申请实名认证验证短信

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

        // Returns task.getResultData() in either branch.
        if(!task.isSucceed()) {
            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
