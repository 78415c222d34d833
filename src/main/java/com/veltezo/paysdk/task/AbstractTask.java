package com.veltezo.paysdk.task;

import android.os.Bundle;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.activity.EngineActivity;
import com.veltezo.paysdk.engine.EngineContext;

/**
 * One step of an engine's chain. The engine starts it with startTask; the step reports back through
 * taskListener.taskFinished, with isSucceed, getTaskCode and getResultData telling the engine what
 * happened. UI events of the engine's screens reach the step at the cursor through onEvent.
 */
public abstract class AbstractTask {

    /**
     * Implemented by Engine.
     */
    public interface TaskListener {

        void taskFinished(AbstractTask task);

        void activityFinish(EngineActivity activity);
    }

    protected EngineContext mContext;

    protected TaskListener taskListener;

    /**
     * Code the engine reads in preTaskFinished to insert follow-up steps (201, 500, 101, ...).
     */
    protected int taskCode;

    private VFSDKResultModel resultData;

    public AbstractTask(EngineContext context) {
        this.mContext = context;
    }

    public void startTask(TaskListener listener) {
        this.taskListener = listener;
        startTaskDelegate();
    }

    protected abstract void startTaskDelegate();

    public abstract boolean isSucceed();

    public void onEvent(int eventCode, Bundle data) {
    }

    public int getTaskCode() {
        return taskCode;
    }

    public VFSDKResultModel getResultData() {
        return resultData;
    }

    protected void setResultData(VFSDKResultModel resultData) {
        this.resultData = resultData;
    }
}
