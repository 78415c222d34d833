/*
 * Opens the recharge screen, then after a short delay tells the task listener, on the UI thread,
 * that the task is finished. isSucceed always returns true.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;

import com.veltezo.paysdk.activity.VFRechargeActivity;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;

/**
 * @Description：跳转充值页面
 */
public class RechargeUIJumpTaskImpl extends AbstractTask {

    /**
     * 构造方法
     * 
     * @param context 引擎上下文
     */
    public RechargeUIJumpTaskImpl(EngineContext context) {
        super(context);
    }

    @Override
    protected void startTaskDelegate() {
        Intent i = new Intent(mContext.getApplicationContext(), VFRechargeActivity.class);
        mContext.startActivity(i);
        // The 300 ms sleep runs on a new thread so the UI thread is not blocked while the new
        // screen starts.
        Thread jumpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // An interrupted sleep only prints the trace; the finish call below still
                    // runs, just sooner.
                    e.printStackTrace();
                }
                // The listener is called back on the UI thread, not on the sleeping thread.
                mContext.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        //跳转到充值页面任务完成，立即返回任务
                        taskListener.taskFinished(RechargeUIJumpTaskImpl.this);
                    }
                });
            }
        });
        jumpThread.start();
    }

    @Override
    public boolean isSucceed() {
        // There is no failing path, so the task always reports success.
        return true;
    }
}
