/*
 * Runs one bank-card unbinding task and returns its outcome. The chain holds only that task and
 * preTaskFinished inserts nothing. getNotifiyResult passes back the given task's result data,
 * success or failure.
 */
package com.veltezo.paysdk.engine.impl;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.impl.UnBundBankCardTaskImpl;

/**
 * 解绑银行卡
 */
public class UnBundBankCardEngine extends Engine {

    @Override
    protected void initEngineDelegete(EngineContext engineContext) {

        AbstractTask unbindTask = new UnBundBankCardTaskImpl(engineContext);
        taskChain.add(unbindTask);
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
        // Both branches assign the same task.getResultData().
        if(!task.isSucceed()) {
            model = task.getResultData();

        }else {

            model = task.getResultData();
        }

        return model;
    }
}
