package com.veltezo.paysdk.view;

/**
 * {@link VerifyCodeView} 输满6位验证码时回调。
 */
public interface SmsInputFinishListener {

    void onInputFinished();
}
