/*
 * Runs the SMS-code confirmation step of a payment. Starting the task opens the verification
 * screen. When that screen sends its confirm event with the entered code, the task posts the code,
 * the user id, the token and the ticket from the earlier apply step to the confirm-pay endpoint.
 * The voucher and apply results are read from the shared SDKDataManager when the event arrives, so
 * an apply step must have stored them by then. A positive status, a server error or a network
 * failure each build a payment result carrying the voucher id and end the task through
 * taskListener.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;
import android.os.Bundle;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFSmsVerificationActivity;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.bean.RealNameResultInfo;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class PaymentVerifySmsTaskImpl extends AbstractTask {

    /**
     * Message placed in the result when the server confirms the payment.
     */
    private final String PAY_SUCCESS = "支付成功!";
    /**
     * Caller's payment parameters, read once at construction; they supply the uid and token for
     * the confirm request.
     */
    private VFPayParam mParam;
    /**
     * Set true only when the confirm response has a positive status, so isSucceed stays false
     * after an error or failure.
     */
    private boolean isSuccess;
    /**
     * Read again on each confirm event rather than at construction, so it holds whatever the apply
     * step stored most recently; its voucher id becomes the result's order id.
     */
    private VoucherInfo voucherInfo;
    /**
     * Holds the apply step's result; only its ticket is used here.
     */
    private ApplyResultInfo applyResultInfo;

    public PaymentVerifySmsTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        // The intent is built from the application context, while the transition below is applied
        // to the current activity.
        Intent intent = new Intent(mContext.getApplicationContext(), VFSmsVerificationActivity.class);
        mContext.startActivity(intent);
        // The slide animation is set right after startActivity so it applies to this screen
        // change.
        mContext.getCurrentActivity()
                .overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
    }

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // The bundle for this event must carry the entered code under "msgCode"; if it is
            // missing, getString returns null and null is sent.
            case VFSmsVerificationActivity.SendSmsConfirm:
                //短信校验
                voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
                applyResultInfo = SDKDataManager.getInstance().getApplyInfo();
                String msgCode = bundle.getString("msgCode");

                // Each of the three callbacks below hides this progress indicator again.
                mContext.getCurrentActivity().showProgress();
                VFinHttpClient httpClient = VFinHttpClient.getInstance();
                RequestParams params = new RequestParams();
                params.put("uid", mParam.getUserId());
                params.put("token", mParam.getToken());
                // String.valueOf turns the apply result's ticket into the text form the request
                // parameters take.
                params.put("ticket", String.valueOf(applyResultInfo.getTicket()));
                params.put("msgcode", msgCode);
                httpClient.post(mContext.getApplicationContext(), Constants.VFConfirmPay, params,
                        new VFinResponseHandler<RealNameResultInfo>(RealNameResultInfo.class) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, RealNameResultInfo responseBean, JSONObject response) {
                                // Only a positive status marks the task succeeded, reports the
                                // result and ends the task.
                                mContext.getCurrentActivity().hideProgress();
                                //确认支付成功 提示支付成功 并且结束支付
                                if (responseBean.getStatus() > 0) {
                                    isSuccess = true;
                                    // The order id in the result is the voucher id, not anything
                                    // from this response.
                                    extractResult(VFPayCodeEnum.OK.getPayCode(), PAY_SUCCESS, voucherInfo.getVoucherid());
                                    mContext.getCurrentActivity().finish();
                                    taskListener.taskFinished(PaymentVerifySmsTaskImpl.this);
                                }
                            }

                            @Override
                            public void onError(int statusCode, Header[] headers, ResponseError error) {
                                mContext.getCurrentActivity().hideProgress();
                                // The server's own error code and message go into the result
                                // unchanged.
                                extractResult(error.getCode(), error.getMessage(), voucherInfo.getVoucherid());
                                taskListener.taskFinished(PaymentVerifySmsTaskImpl.this);
                                mContext.getCurrentActivity().finish();
                                // Unlike the network-failure path, a server error also closes
                                // every activity of the current engine after the task ends.
                                EngineFactory.getCurrentEngine().finishAllActivity();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                mContext.getCurrentActivity().hideProgress();
                                // A network failure gets a fixed network error code and message;
                                // the SMS screen is not finished here.
                                extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!", voucherInfo.getVoucherid());
                                taskListener.taskFinished(PaymentVerifySmsTaskImpl.this);

                            }
                        });
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isSucceed() {
        // Reports the flag set only by a positive confirm status.
        return isSuccess;
    }


    /**
     * 给客户端封装支付结果
     *
     * @param message 信息
     */
    private void extractResult(int resultCode, String message, String orderid) {
        // The trade type is always PAYMENT, and setResultData stores the model as this task's
        // result.
        VFSDKResultModel vfSdkResultModel = new VFSDKResultModel();
        vfSdkResultModel.setTradeType(VFTradeTypeEnum.PAYMENT.getTradeType());
        vfSdkResultModel.setResultCode(resultCode);
        vfSdkResultModel.setMessage(message);
        vfSdkResultModel.setOrderId(orderid);
        setResultData(vfSdkResultModel);

    }
}
