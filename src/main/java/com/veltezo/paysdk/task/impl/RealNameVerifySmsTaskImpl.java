/*
 * Runs the SMS-code step of real-name verification: it opens the verification screen, and when
 * that screen reports a confirmed code it posts the code with the user's uid, token and stored
 * ticket to the verify endpoint. The response decides the result kept through setResultData and
 * whether the task listener is told the task is finished. isSucceed only turns true after the
 * server reports a cert status of "1".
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
import com.veltezo.paysdk.bean.RealNameResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 实名认证短信验证码验证
 */
public class RealNameVerifySmsTaskImpl extends AbstractTask {

    /**
     * Set to true only in the success branch and never reset, so isSucceed stays false after
     * errors and network failures.
     */
    private boolean isSuccess;

    /**
     * Last code received from the verification screen; it is replaced on each confirm event.
     */
    private String authCode;

    /**
     * 实名认证成功
     */
    private final String REAL_NAME_SUCCESS = "实名认证成功!";

    /**
     * 用户目前已实名认证
     */
    private static final String CERTSTATUS = "1";

    /**
     * Refreshed from SDKDataManager at the start of every onEvent call, so it always carries the
     * ticket currently stored there.
     */
    private RealNameResultInfo realNameInfo;

    /**
     * Taken from SDKDataManager once, in the constructor, and reused for the uid and token of
     * every request.
     */
    private VFPayParam mParam;

    public RealNameVerifySmsTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        // Built on the application context and started through the engine context; the transition
        // is then applied to whatever screen is current.
        Intent i = new Intent(mContext.getApplicationContext(), VFSmsVerificationActivity.class);
        mContext.startActivity(i);
        mContext.getCurrentActivity().overridePendingTransition(R.anim.vf_sdk_tran_next_in,
                R.anim.vf_sdk_tran_next_out);
    }

    @Override
    public void onEvent(int msgID, Bundle extraData) {
        // Read before the message check, so it is refreshed even for events that are ignored.
        realNameInfo = SDKDataManager.getInstance().getRealNameResultInfo();
        // Other message IDs fall through with no request and no result change.
        if (msgID == VFSmsVerificationActivity.SendSmsConfirm) {
            authCode = extraData.getString("authCode");
            mContext.getCurrentActivity().showProgress();
            VFinHttpClient client = VFinHttpClient.getInstance();
            RequestParams params = new RequestParams();
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            // String.valueOf turns the ticket into the text form the request parameters take.
            params.put("ticket", String.valueOf(realNameInfo.getTicket()));
            // 短信验证码
            params.put("authCode", authCode);
            // The handler parses the body into RealNameResultInfo and calls back into one of the
            // three methods below.
            client.post(mContext.getApplicationContext(), Constants.VFRealNameVerifySms, params,
                    new VFinResponseHandler<RealNameResultInfo>(RealNameResultInfo.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, RealNameResultInfo responseBean,
                                JSONObject response) {
                            // Only a cert status of "1" marks the task succeeded, finishes it
                            // and closes the screen; other statuses leave the task open.
                            mContext.getCurrentActivity().hideProgress();
                            // 用户实名认证成功，结束任务返回调用方
                            if (responseBean.getCertStatus().equals(CERTSTATUS)) {
                                isSuccess = true;
                                // Records the OK pay code with the success message before the
                                // listener is told, so the result is ready when the task is
                                // finished.
                                extractResult(VFPayCodeEnum.OK.getPayCode(), REAL_NAME_SUCCESS);
                                taskListener.taskFinished(RealNameVerifySmsTaskImpl.this);
                                mContext.getCurrentActivity().finish();
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            mContext.getCurrentActivity().hideProgress();
                            // Errors keep the server's code and message and leave the task and the
                            // current screen open, so the code can be entered again.
                            extractResult(error.getCode(), error.getMessage());
                            mContext.getCurrentActivity().showShortToast(error.getMessage());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // Unlike onError, a network failure finishes the task, with isSuccess
                            // still false and the network error code recorded, but it does not
                            // close the screen.
                            mContext.getCurrentActivity().hideProgress();
                            extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                            taskListener.taskFinished(RealNameVerifySmsTaskImpl.this);
                        }
                    });
        }

    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * Wraps a code and message in a result model tagged with the real-name trade type and stores
     * it as this task's result data.
     */
    private void extractResult(int resultCode, String msg) {
        VFSDKResultModel resultModel = new VFSDKResultModel();
        resultModel.setTradeType(VFTradeTypeEnum.AUTHENALNAME.getTradeType());
        resultModel.setResultCode(resultCode);
        resultModel.setMessage(msg);
        setResultData(resultModel);
    }

}
