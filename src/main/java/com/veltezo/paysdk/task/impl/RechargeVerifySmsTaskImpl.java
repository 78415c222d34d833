/*
 * Drives the SMS confirmation step of a recharge. It opens the SMS verification screen and waits
 * for that screen's confirm event. It then posts the entered code, with the ticket from the stored
 * apply result, to the charge-confirm endpoint. Every callback writes a recharge-tagged result
 * through setResultData before telling taskListener. The user id, token and apply result come from
 * the SDKDataManager singleton, so an apply result must be stored there before the confirm event
 * arrives.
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
import com.veltezo.paysdk.activity.VFRechargeSuccessActivity;
import com.veltezo.paysdk.activity.VFSmsVerificationActivity;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.bean.ResultInfo;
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

/**
 * 充值确认消息验证 Task 实现
 */
public class RechargeVerifySmsTaskImpl extends AbstractTask {

    /**
     * Read from SDKDataManager once in the constructor and held here. A param object set into the
     * manager later is not seen by this task.
     */
    private VFPayParam mParam;

    /**
     * Stays false unless the confirm request returns a positive status; onError and onFailure
     * leave it false.
     */
    private boolean isSuccess;

    /**
     * Refreshed on every confirm event rather than read in the constructor. An apply result stored
     * after this task was built, such as the one TransferPayActionImpl saves, is therefore the one
     * whose ticket is sent.
     */
    private ApplyResultInfo resultInfo;

    private final String RECHARGE_SUCCESS = "充值成功!";

    public RechargeVerifySmsTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    /**
     * Only opens the verification screen; nothing is sent until the screen raises SendSmsConfirm
     * through onEvent.
     */
    @Override
    protected void startTaskDelegate() {
        Intent intent = new Intent(mContext.getApplicationContext(), VFSmsVerificationActivity.class);
        mContext.startActivity(intent);
        // The transition is applied to the current activity right after startActivity, using the
        // same animation pair as the success screen.
        mContext.getCurrentActivity().overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
    }

    @Override
    public void onEvent(int eventCode, Bundle values) {
        if (eventCode == VFSmsVerificationActivity.SendSmsConfirm) {
            resultInfo = SDKDataManager.getInstance().getApplyInfo();
            // The key must match the one the verification screen puts in the Bundle;
            // Bundle.getString returns null when the key is absent.
            String msgCode = values.getString("msgCode");

            // 调用提交充值
            mContext.getCurrentActivity().showProgress();
            VFinHttpClient httpClient = VFinHttpClient.getInstance();
            RequestParams params = new RequestParams();
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            // String.valueOf turns whatever getTicket returns into its text form for the form
            // field.
            params.put("ticket", String.valueOf(resultInfo.getTicket()));
            params.put("msgcode", msgCode);
            // The post is asynchronous, so the progress shown above is hidden at the start of
            // whichever callback runs.
            httpClient.post(mContext.getApplicationContext(), Constants.VFConfirmCharge, params,
                    new VFinResponseHandler<ResultInfo>(ResultInfo.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, ResultInfo tResultInfo, JSONObject rawJsonResponse) {
                    mContext.getCurrentActivity().hideProgress();
                    // Only a positive status marks success, finishes the task and opens the
                    // success screen. Any other status finishes nothing and leaves the current
                    // screen open.
                    if(tResultInfo.getStatus() > 0)
                    {
                        isSuccess = true;
                        // The result is stored before taskFinished so the listener can read it
                        // while handling the finish.
                        extractResult(VFPayCodeEnum.OK.getPayCode(), RECHARGE_SUCCESS);
                        taskListener.taskFinished(RechargeVerifySmsTaskImpl.this);
                        // jump success activity
                        Intent intent = new Intent(mContext.getApplicationContext(), VFRechargeSuccessActivity.class);
                        mContext.startActivity(intent);
                        mContext.getCurrentActivity().overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
                        mContext.getCurrentActivity().finish();
                    }
                }

                @Override
                public void onError(int statusCode, Header[] headers, ResponseError resultInfo) {
                    mContext.getCurrentActivity().hideProgress();
                    // The server's own code and message are passed through unchanged, not the HTTP
                    // status.
                    extractResult(resultInfo.getCode(), resultInfo.getMessage());
                    taskListener.taskFinished(RechargeVerifySmsTaskImpl.this);
                    mContext.getCurrentActivity().finish();
                    // A server error closes the current screen and every SDK activity through the
                    // current engine.
                    EngineFactory.getCurrentEngine().finishAllActivity();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String rawJsonResponse, Throwable errorResponse) {
                    mContext.getCurrentActivity().hideProgress();
                    // A network failure reports a fixed network code but, unlike onError, finishes
                    // no activity, so the user stays on the verification screen.
                    extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(),
                            "服务器开小差了,请稍后再试!");
                    taskListener.taskFinished(RechargeVerifySmsTaskImpl.this);
                }
            });
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * Wraps a code and message in a result model tagged as a recharge trade and hands it to the
     * base task through setResultData.
     */
    private void extractResult(int code, String message) {
        VFSDKResultModel vfSdkResultModel = new VFSDKResultModel();
        vfSdkResultModel.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
        vfSdkResultModel.setResultCode(code);
        vfSdkResultModel.setMessage(message);
        setResultData(vfSdkResultModel);
    }
}
