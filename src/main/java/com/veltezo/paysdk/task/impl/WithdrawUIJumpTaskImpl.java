/*
 * Opens the withdraw screen and reports itself finished from a background thread. That thread
 * waits 300 ms and posts the callback to the UI thread. isSucceed is always true.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;

import com.veltezo.paysdk.activity.VFWithdrawActivity;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;

/**
 * 跳转提现页面
 */
public class WithdrawUIJumpTaskImpl extends AbstractTask {

    public WithdrawUIJumpTaskImpl(EngineContext context) {
        super(context);
    }

    /**
     * Opens the withdraw screen and finishes about 300 ms later on the UI thread, when that screen
     * has registered as the current activity.
     */
    @Override
    protected void startTaskDelegate() {
        Intent intent = new Intent(mContext.getApplicationContext(), VFWithdrawActivity.class);
        mContext.startActivity(intent);

        // The wait runs on a plain thread so the UI thread is not blocked for the 300 ms.
        Thread jumpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the stack trace is printed and the callback is
                    // still posted, only sooner.
                    e.printStackTrace();
                }
                // runOnUIThread moves taskFinished back onto the UI thread.
                mContext.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        taskListener.taskFinished(WithdrawUIJumpTaskImpl.this);
                    }
                });
            }
        });
        jumpThread.start();
    }

    @Override
    public boolean isSucceed() {
        return true;
    }
}
