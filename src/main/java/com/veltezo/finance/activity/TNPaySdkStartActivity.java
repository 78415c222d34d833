/*
 * Takes an order id from the launching intent and carries it into the payment SDK. initView
 * requires the order id, a session id and a cached token, all non-empty. It then queries the order
 * through AppOrderInfoRequest with an OrderInfoCallback and, if ServerConfig has no fingerprint
 * yet, asks the FRMS SDK for one. onSuccess stores the fingerprint and trace id in ServerConfig,
 * where startPayment picks up the fingerprint when filling PayReq. startPayment opens
 * PaymentActivity for a result, and onActivityResult turns the returned pay_result into a tip,
 * then either returns home or simply finishes.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.bsfit.android.entity.FingerprintException;
import cn.com.bsfit.android.fingerprint.FRMS;
import cn.com.bsfit.android.fingerprint.FingerCallBack;
import cn.com.bsfit.android.function.FingerPrintData;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.app.utils.StringUtil;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.common.DebugModeChecker;
import com.veltezo.finance.common.ServerConfig;
import com.veltezo.finance.net.http.request.AppOrderInfoRequest;
import com.veltezo.finance.net.http.entity.req.ReqGetAppOrderInfoEntity;
import com.veltezo.paysdk.PaymentActivity;
import com.veltezo.paysdk.TNPaySdk;
import com.veltezo.paysdk.model.AppType;
import com.veltezo.paysdk.model.PayReq;
import com.veltezo.paysdk.model.SdkMode;
import com.veltezo.paysdk.model.SdkNetworkConfig;

public class TNPaySdkStartActivity extends BaseActivity implements FingerCallBack{

    /**
     * Matched in onActivityResult, so only the answer from PaymentActivity is handled.
     */
    private final int requestCode = 1001;

    private String orderId;

    private String sessionId;

    private String token;

    /**
     * Configures the SDK on every call: log output follows debug mode, while the network config is
     * fixed. If the fingerprint lookup has not succeeded yet, the request is sent without one.
     */
    final void startPayment(int bizId, String bizOrderId, String totalAmount,
                             String desc, String userId) {
        TNPaySdk.getInstance().init(this);
        SdkMode.setIsLogPrintable(DebugModeChecker.isDebugMode());
        SdkMode.setNetworkConfig(SdkNetworkConfig.SDK_NETWORK_CONFIG_PRD);
        SdkMode.setAppType(AppType.FINANCE);

        PayReq payReq = new PayReq();
        Intent it = new Intent();
        it.setClass(this, PaymentActivity.class);
        payReq.sessionId = sessionId;
        payReq.bizOrderId = bizOrderId;
        payReq.bizId = bizId;
        payReq.totalAmount = totalAmount;
        payReq.desc = desc;
        payReq.userId = userId;
        if (!TextUtils.isEmpty(ServerConfig.getInstance().getFingerPrint())) {
            payReq.fingerPrint = ServerConfig.getInstance().getFingerPrint();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("payReq", payReq);
        it.putExtras(bundle);

        startActivityForResult(it, requestCode);
    }

    /**
     * The progress dialog opens before the request; OrderInfoCallback receives both this activity
     * and the order id.
     */
    private void queryOrderInfo(final String orderId) {
        LogUtils.d("TNPaySdkStartActivity", "getOrderInfo orderID =" + orderId);

        ReqGetAppOrderInfoEntity request = new ReqGetAppOrderInfoEntity();
        request.setOrderId(orderId);
        request.setToken(token);

        showProgressDialog();

        AppOrderInfoRequest listener = new AppOrderInfoRequest(new OrderInfoCallback(this, orderId));

        listener.execute(request);
    }


    @Override
    public void initView(Bundle paramBundle) {
        setContentView(R.layout.activity_veltezo_paysdk);
        orderId = getIntent().getStringExtra("order_id");
        sessionId = DebugModeChecker.getSessionId(this);
        token = ActivityCacheStore.getStringOrDefault(getPackageName(), "token", "");
        if ((!TextUtils.isEmpty(orderId)) && (!TextUtils.isEmpty(sessionId)) && (!TextUtils.isEmpty(token))) {
            queryOrderInfo(orderId);

            // 尚无指纹时才获取,防止重复初始化
            if (TextUtils.isEmpty(ServerConfig.getInstance().getFingerPrint()))
            {
                FRMS.getInstance().isDebug(DebugModeChecker.isDebugMode());
                FRMS.getInstance().getFingerPrint(this, this);
            }
        } else {
            // A present order id means the session or token was missing, so the toast asks the
            // user to log in again. An empty id gets the invalid order QR code toast. Both cases
            // finish at once.
            if (!TextUtils.isEmpty(orderId)) {
                 showToast("用户信息为空,请重新登录");
            } else {
                showToast("不是有效订单的二维码");
            }
            finish();
        }
    }

    public void goHome(){
        final Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and closes the activities above
        // it instead of stacking a new one; the extras carry home_index 1 and refresh_pre true for
        // it to read.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("home_index", 1);
        intent.putExtra("refresh_pre", true);
        startActivity(intent);

        // RESULT_OK goes to whichever activity started this one, if it asked for a result.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * success, paying and grade_success are compared ignoring case; each shows its own tip and
     * goes home, and because goHome finishes, those branches return. fail shows error_msg when
     * present and otherwise the default fail tip, as does any other value. A cancelled payment,
     * another request code or missing extras finish with no tip.
     */
    @Override
    protected void onActivityResult(int requestCodeBack, int resultCode, Intent data) {
        super.onActivityResult(requestCodeBack, resultCode, data);
        if(resultCode == RESULT_OK && requestCodeBack == this.requestCode && data != null && data.getExtras() != null)
        {
            String payRet = data.getExtras().getString("pay_result");
            if("success".equalsIgnoreCase(payRet)){
                showTip(R.string.pay_success_tip);
                goHome();
                return;
            }else if("paying".equalsIgnoreCase(payRet)){
                showTip(R.string.pay_paying_tip);
                goHome();
                return;
            } else if("grade_success".equalsIgnoreCase(payRet)) {
                showTip(R.string.pay_grad_success_tip);
                goHome();
                return;
            } else if("fail".equalsIgnoreCase(payRet)){
                String errorMsg = data.getExtras().getString("error_msg");
                showTip(StringUtil.isNullOrEmpty(errorMsg) ? getString(R.string.pay_fail_tip) : errorMsg);
            } else {
                showTip(R.string.pay_fail_tip);
            }
        }
        finish();
    }

    @Override
    public void onFailed(FingerprintException error) {
        // Only logs, so ServerConfig holds no fingerprint and startPayment sends requests without
        // one until a lookup succeeds.
        Log.e("FFF", "errorX -> LoginActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();



        // Runs on every pause, including when PaymentActivity covers this screen.
        Log.d("FFF", "cancel update broadcast");
        // 释放SDK资源
        FRMS.getInstance().free();
    }

    @Override
    public void onSuccess(FingerPrintData data) {
        String fingerPrint = data.getFingerPrint();
        String traceId = data.getTraceId();
        Log.d("FFF", "<SUCCESS> fingerprint -> " + fingerPrint);
        Log.d("FFF", "traceId -> " + traceId);

        // While ServerConfig returns this value, later launches skip the FRMS lookup and
        // startPayment attaches it to PayReq.
        ServerConfig.getInstance().setFingerPrint(fingerPrint);
        ServerConfig.getInstance().setTraceId(traceId);
    }

}
