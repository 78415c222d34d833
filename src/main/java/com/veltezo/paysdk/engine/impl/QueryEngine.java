/*
 * Runs a single payment-status query task and reports its result. taskChain holds that one task
 * and preTaskFinished is empty, so nothing is inserted. getNotifiyResult returns the given task's
 * result data whether it succeeded or failed.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.QueryTaskImpl;

/**
 * 查询支付状态engine
 */
public class QueryEngine extends Engine {

    @Override
    protected void initEngineDelegete(EngineContext engineContext) {

        AbstractTask queryTask = new QueryTaskImpl(engineContext);
        taskChain.add(queryTask);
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

        // Both branches give the same value, the task's own result model.
        if(!task.isSucceed()) {
            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
