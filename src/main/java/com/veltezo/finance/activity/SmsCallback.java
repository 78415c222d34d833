/*
 * Handles the reply to VerityCodeActivity's request to send an SMS code. On success it sets
 * autoPay and shows a masked phone number. A failure status or a network error shows a message and
 * re-enables the send button. onFinish dismisses the progress dialog.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;

/**
 * 短信验证码的回调：发送成功后提示发往的手机号，输满 6 位即下单；失败时显示原因并恢复发送按钮。
 */
class SmsCallback extends StringCallback {

    private final VerityCodeActivity activity;

    SmsCallback(VerityCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if ("0".equals(status)) {
            activity.autoPay = true;
            String tel = activity.telNumber;
            // Only 11-character numbers are masked. For example, 12345678901 becomes 123****8901;
            // numbers of other lengths are shown as stored.
            if (!TextUtils.isEmpty(tel) && tel.length() == 11) {
                tel = tel.substring(0, 3) + "****" + tel.substring(7);
            }
            // If the number is empty, the message is shown without the number.
            activity.messageText.setText(TextUtils.isEmpty(tel) ? "验证码已发送" : "验证码已发送至" + tel);
        } else {
            activity.messageText.setText(response);
            activity.resetSendButton();
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e(VerityCodeActivity.tag, "getSMS error");
        activity.messageText.setText("网络异常，请重新获取验证码");
        activity.resetSendButton();
    }

    @Override
    public void onFinish() {
        activity.dismissProgress();
    }
}
