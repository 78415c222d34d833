/*
 * Sends the current screen into the bind-card flow, then waits for that screen to report a bound
 * card. On that event it marks success, sets the task code, finishes the task and closes the
 * screen.
 */
package com.veltezo.paysdk.task.impl;

import android.os.Bundle;

import com.veltezo.paysdk.activity.VFBankCardInfoActivity;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.task.AbstractTask;

/**
 * @Description：绑定银行卡任务
 */
public class RechargeBindCardTaskImpl extends AbstractTask {
    public static final int SendSmsForBindCardCode = 107;
    /**
     * 没有绑定银行卡
     */
    private final String NO_BIND_CARD = "您还没有绑定银行卡!";
    private boolean isSuccess;

    /**
     * 构造方法
     * 
     * @param context 引擎上下文
     */
    public RechargeBindCardTaskImpl(EngineContext context) {
        super(context);
    }

    @Override
    protected void startTaskDelegate() {
        Bundle bundle = new Bundle();
        // The bundle asks the current activity to show NO_BIND_CARD as an alert and then jump on,
        // with flag 1 choosing the bind-card page.
        bundle.putBoolean("alertToJumpNextActivity", true);
        bundle.putString("alertString", NO_BIND_CARD);
        // 跳转绑定银行卡页面
        bundle.putInt("flag", 1);
        mContext.getCurrentActivity().updateActivity(bundle);
    }

    @Override
    public void onEvent(int msgID, Bundle extraData) {
        // The base class gets each event first; only BindCardCode is handled here.
        super.onEvent(msgID, extraData);
        if (msgID == VFBankCardInfoActivity.BindCardCode) {
            isSuccess = true;
            // 设置绑卡返回code
            taskCode = 103;
            taskListener.taskFinished(RechargeBindCardTaskImpl.this);
            mContext.getCurrentActivity().finish();
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }
}
