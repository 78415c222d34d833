/*
 * Confirms a pending real-name application with an SMS code. startTaskDelegate opens
 * VFSmsVerificationActivity with a slide transition, and the request is sent when that screen
 * raises SendSmsConfirm with the entered msgCode. The ticket comes from the ApplyResultInfo stored
 * by the apply step. A response whose certStatus is "1" counts as verified: the returned info is
 * stored, the step finishes as a success and the engine's screens are closed. Any other
 * certStatus, or a network failure, finishes the step as failed. A server error only shows a toast
 * and leaves the step waiting for another code.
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
 * 申请实名认证验证短信: opens the SMS screen and confirms the real-name application with the code
 * entered and the ticket of the application.
 */
public class ApplyRealNameVerifySmsTaskImpl extends AbstractTask {

    /**
     * 用户已实名认证
     */
    private static final String CERTSTATUS = "1";

    /**
     * These two messages go only into the result model for the caller; this class never shows them
     * on screen.
     */
    private final String REAL_NAME_SUCCESS = "实名认证成功!";

    private final String REAL_NAME_FAIL = "实名认证失败!";

    private VFPayParam mParam;
    private boolean isSuccess;

    public ApplyRealNameVerifySmsTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        Intent intent = new Intent(mContext.getApplicationContext(), VFSmsVerificationActivity.class);
        mContext.startActivity(intent);
        // Called right after startActivity, so the transition applies to the screen just launched.
        mContext.getCurrentActivity().overridePendingTransition(R.anim.vf_sdk_tran_next_in,
                R.anim.vf_sdk_tran_next_out);
    }

    @Override
    public void onEvent(int eventCode, Bundle values) {
        super.onEvent(eventCode, values);
        if (eventCode == VFSmsVerificationActivity.SendSmsConfirm) {
            // Read at event time: the SMS screen's resend replaces the stored apply result.
            ApplyResultInfo applyInfo = SDKDataManager.getInstance().getApplyInfo();
            String msgCode = values.getString("msgCode");
            mContext.getCurrentActivity().showProgress();
            VFinHttpClient httpClient = VFinHttpClient.getInstance();
            RequestParams params = new RequestParams();
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            // The ticket ties this code to the application the server texted it for.
            params.put("ticket", String.valueOf(applyInfo.getTicket()));
            params.put("msgcode", msgCode);
            httpClient.post(mContext.getApplicationContext(), Constants.VFConfirmRealName, params,
                    new VFinResponseHandler<RealNameResultInfo>(RealNameResultInfo.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, RealNameResultInfo responseBean,
                                JSONObject response) {
                            mContext.getCurrentActivity().hideProgress();
                            // Putting the constant first sends a null certStatus to the failure
                            // branch instead of throwing.
                            if (CERTSTATUS.equals(responseBean.getCertStatus())) {
                                isSuccess = true;
                                // Stored before taskFinished, so whatever the engine runs next can
                                // already read the verified identity.
                                SDKDataManager.getInstance().setRealNameResultInfo(responseBean);
                                extractResult(VFPayCodeEnum.OK.getPayCode(), REAL_NAME_SUCCESS);
                                taskListener.taskFinished(ApplyRealNameVerifySmsTaskImpl.this);
                                // The SMS screen is finished directly, then the engine closes the
                                // rest of its activities, which ends the flow.
                                mContext.getCurrentActivity().finish();
                                EngineFactory.getCurrentEngine().finishAllActivity();
                            } else {
                                // A reply that parsed but did not confirm the identity is a
                                // business failure; no screen is closed on this path.
                                extractResult(VFPayCodeEnum.ERROR_CODE_BUSINESS.getPayCode(), REAL_NAME_FAIL);
                                taskListener.taskFinished(ApplyRealNameVerifySmsTaskImpl.this);
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            // The SMS screen stays open, so a mistyped code can be entered again.
                            mContext.getCurrentActivity().hideProgress();
                            // The result model records this error even though taskFinished is not
                            // called here.
                            extractResult(error.getCode(), error.getMessage());
                            mContext.getCurrentActivity().showShortToast(error.getMessage());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString,
                                Throwable throwable) {
                            mContext.getCurrentActivity().hideProgress();
                            extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                            taskListener.taskFinished(ApplyRealNameVerifySmsTaskImpl.this);
                        }
                    });
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * As in the apply step, the trade type is fixed to the real-name one regardless of the param.
     */
    private void extractResult(int resultCode, String message) {
        VFSDKResultModel resultModel = new VFSDKResultModel();
        resultModel.setTradeType(VFTradeTypeEnum.AUTHENALNAME.getTradeType());
        resultModel.setResultCode(resultCode);
        resultModel.setMessage(message);
        setResultData(resultModel);
    }
}
