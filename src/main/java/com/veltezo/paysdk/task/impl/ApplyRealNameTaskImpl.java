/*
 * Runs the apply half of real-name verification as an engine step. startTaskDelegate only opens
 * VFRealNameActivity; the request starts when that screen sends event 106 through onEvent. The
 * name and card number go into the secure part of a SecurityRequestParams together with the stored
 * request ticket. The ID number, mobile, user id, token and stored trade ticket go as plain
 * fields. Every outcome hides the progress and calls taskFinished, but only a success stores the
 * apply result and the mobile in SDKDataManager and makes isSucceed true.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;
import android.os.Bundle;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFRealNameActivity;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.SecurityRequestParams;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 申请实名认证: opens the real-name screen. When it hands over the holder's name, ID number, card
 * number and mobile, the application is sent; the server texts a code to the mobile and answers
 * with the ticket that the SMS step (and the SMS screen's resend) sends back.
 */
public class ApplyRealNameTaskImpl extends AbstractTask {

    /**
     * Event of the real-name screen; the bundle carries the strings "realName", "idCardNo",
     * "bankAccountNum" and "mobile".
     */
    public static final int ApplyRealNameCode = 106;

    /**
     * Read once at construction from SDKDataManager, so the user id and token sent are those of
     * the param present when the step was created.
     */
    private VFPayParam mParam;
    /**
     * Stays false on both error paths, so the engine sees a failure and reads the reason from
     * getResultData.
     */
    private boolean isSuccess;

    public ApplyRealNameTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        Intent intent = new Intent(mContext.getApplicationContext(), VFRealNameActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onEvent(int eventCode, Bundle values) {
        super.onEvent(eventCode, values);
        if (eventCode == ApplyRealNameCode) {
            // Final so the success callback can store the same mobile that was sent.
            final String mobile = values.getString("mobile");
            // The progress is shown on whichever activity is current, here the real-name screen,
            // and each callback below hides it before reporting.
            mContext.getCurrentActivity().showProgress();
            VFinHttpClient httpClient = VFinHttpClient.getInstance();
            SecurityRequestParams params = new SecurityRequestParams();
            params.putData1("realName", values.getString("realName"));
            params.putData1("bankAccountNum", values.getString("bankAccountNum"));
            // Relies on a request ticket already stored in SDKDataManager; the auth step stores
            // one when its response carries a requestTicket object.
            params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
            params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            params.put("idCardNo", values.getString("idCardNo"));
            params.put("mobile", mobile);
            httpClient.post(mContext.getApplicationContext(), Constants.VFApplyRealName, params,
                    new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, ApplyResultInfo responseBean,
                                JSONObject response) {
                            mContext.getCurrentActivity().hideProgress();
                            // The SMS step and the SMS screen read the ticket and the mobile.
                            SDKDataManager.getInstance().setApplyInfo(responseBean);
                            SDKDataManager.getInstance().setMobile(mobile);
                            isSuccess = true;
                            taskListener.taskFinished(ApplyRealNameTaskImpl.this);
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            // The screen stays open, so the user can correct the data and send
                            // again.
                            mContext.getCurrentActivity().hideProgress();
                            // Keeps the server's own code and message, so the caller sees the
                            // business reason rather than a generic failure.
                            extractResult(error.getCode(), error.getMessage());
                            taskListener.taskFinished(ApplyRealNameTaskImpl.this);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString,
                                Throwable throwable) {
                            mContext.getCurrentActivity().hideProgress();
                            // Transport failures get the fixed network error code instead of a
                            // server code.
                            extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                            taskListener.taskFinished(ApplyRealNameTaskImpl.this);
                        }
                    });
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * The trade type is always the real-name one here, whatever trade type the param carries.
     */
    private void extractResult(int resultCode, String message) {
        VFSDKResultModel resultModel = new VFSDKResultModel();
        resultModel.setTradeType(VFTradeTypeEnum.AUTHENALNAME.getTradeType());
        resultModel.setResultCode(resultCode);
        resultModel.setMessage(message);
        setResultData(resultModel);
    }
}
