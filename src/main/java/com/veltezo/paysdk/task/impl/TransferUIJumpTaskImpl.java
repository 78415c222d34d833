/*
 * Opens the transfer screen and, after a 300 ms pause on a background thread, reports itself
 * finished to taskListener on the UI thread. isSucceed always returns true.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;

import com.veltezo.paysdk.activity.VFTransferToWalletActivity;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;

/**
 * 转账界面跳转 Task 实现
 */
public class TransferUIJumpTaskImpl extends AbstractTask {

    public TransferUIJumpTaskImpl(EngineContext context) {
        super(context);
    }

    @Override
    protected void startTaskDelegate() {
        // 跳转到转账界面
        Intent intent = new Intent(mContext.getApplicationContext(), VFTransferToWalletActivity.class);
        mContext.startActivity(intent);

        // 延迟后在 UI 线程结束任务
        Thread delayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the stack trace is printed and the finish is
                    // posted at once.
                    e.printStackTrace();
                }
                // taskFinished is posted back to the UI thread, so the listener never runs on the
                // sleeping thread.
                mContext.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        taskListener.taskFinished(TransferUIJumpTaskImpl.this);
                    }
                });
            }
        });
        delayThread.start();
    }

    @Override
    public boolean isSucceed() {
        // This task has no failure path, so it always reports success.
        return true;
    }
}
