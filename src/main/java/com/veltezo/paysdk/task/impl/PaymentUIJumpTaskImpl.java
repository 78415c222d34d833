/*
 * Opens VFPaymentActivity and reports itself finished after a short pause: a background thread
 * sleeps 300 ms, then posts taskFinished to the UI thread. As a result, the engine moves on only
 * after the activity launch has been issued. isSucceed always returns true.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;

import com.veltezo.paysdk.activity.VFPaymentActivity;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;

public class PaymentUIJumpTaskImpl extends AbstractTask {



    public PaymentUIJumpTaskImpl(EngineContext pContext) {
        super(pContext);
    }

    @Override
    protected void startTaskDelegate() {
        Intent intent = new Intent(mContext.getApplicationContext(),
                VFPaymentActivity.class);
        mContext.startActivity(intent);



        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, it ends early and taskFinished is still posted.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mContext.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        taskListener.taskFinished(PaymentUIJumpTaskImpl.this);
                    }
                });
            }
        });
        thread.start();

    }

    @Override
    public boolean isSucceed() {
        return true;
    }
}
