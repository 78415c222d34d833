/*
 * Handles the answer to a feedback submission. Status "0" shows the sent message and finishes the
 * screen. Any other status shows the response body itself as a toast. A network error is logged
 * and shows the bad-network message. onFinish closes the loading dialog.
 */
package com.veltezo.finance.activity.more;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;

/**
 * 反馈提交结果：成功时提示并关闭页面，失败时提示服务器给的原因，内容保留。
 */
class SendResultCallback extends StringCallback {

    private final AdviceActivity activity;

    SendResultCallback(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if ("0".equals(status)) {
            activity.showShortToast(R.string.gb_discover_advice_sent);
            activity.finish();
        } else {
            // The screen is not finished on this path, so the user can edit and send again.
            activity.showShortToast(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("AdviceActivity", "sendAdvice error " + error.getMessage());
        activity.showShortToast(R.string.netstatus_bad);
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }
}
