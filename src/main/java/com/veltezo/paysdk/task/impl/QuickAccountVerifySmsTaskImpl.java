/*
 * Confirms a quick-pay card binding with an SMS code. startTaskDelegate opens the SMS verification
 * screen, and that screen's SendSmsConfirm event carries the typed code. The code is posted with
 * the user id, the token and the ticket of the apply result held in SDKDataManager. A positive
 * status marks the task succeeded, reports it finished and closes the SMS screen. A server error
 * keeps the screen open with a toast and records a recharge result; a network failure records a
 * network error result and finishes the task unsucceeded.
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
import com.veltezo.paysdk.bean.ResultInfo;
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
 * 快捷卡绑定短信验证: opens the SMS screen and confirms the quick-pay card binding with the code
 * entered and the ticket of the stored apply result. On success the recharge chain goes on.
 */
public class QuickAccountVerifySmsTaskImpl extends AbstractTask {

    /**
     * Read once at construction; the uid and token of the confirm request come from it.
     */
    private VFPayParam mParam;
    private boolean isSuccess;

    public QuickAccountVerifySmsTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        Intent intent = new Intent(mContext.getApplicationContext(), VFSmsVerificationActivity.class);
        mContext.startActivity(intent);
        // The slide-in animation is set on the activity that was current when the SMS screen was
        // started.
        mContext.getCurrentActivity().overridePendingTransition(R.anim.vf_sdk_tran_next_in,
                R.anim.vf_sdk_tran_next_out);
    }

    @Override
    public void onEvent(int eventCode, Bundle values) {
        super.onEvent(eventCode, values);
        // Only SendSmsConfirm is acted on here; the base class has already seen every event.
        if (eventCode == VFSmsVerificationActivity.SendSmsConfirm) {
            // The apply result must already be stored in SDKDataManager; its ticket is sent as a
            // string through String.valueOf.
            ApplyResultInfo applyInfo = SDKDataManager.getInstance().getApplyInfo();
            String msgCode = values.getString("msgCode");
            // The progress shown here is hidden at the start of each of the three callbacks below.
            mContext.getCurrentActivity().showProgress();
            VFinHttpClient httpClient = VFinHttpClient.getInstance();
            RequestParams params = new RequestParams();
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            params.put("ticket", String.valueOf(applyInfo.getTicket()));
            params.put("msgcode", msgCode);
            httpClient.post(mContext.getApplicationContext(), Constants.VFAddFastBankAccountConfirm, params,
                    new VFinResponseHandler<ResultInfo>(ResultInfo.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, ResultInfo result,
                                JSONObject response) {
                            mContext.getCurrentActivity().hideProgress();
                            // Only a positive status ends the task; it sets no result, the chain
                            // goes on with the recharge.
                            if (result.getStatus() > 0) {
                                isSuccess = true;
                                // taskFinished runs before the SMS screen is finished, and no
                                // result data is set on this path.
                                taskListener.taskFinished(QuickAccountVerifySmsTaskImpl.this);
                                mContext.getCurrentActivity().finish();
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            mContext.getCurrentActivity().hideProgress();
                            // A server error records a RECHARGE result and shows its message, but
                            // the task is not reported finished, so the SMS screen stays open.
                            extractResult(error.getCode(), error.getMessage());
                            mContext.getCurrentActivity().showShortToast(error.getMessage());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString,
                                Throwable throwable) {
                            mContext.getCurrentActivity().hideProgress();
                            // A transport failure records ERROR_CODE_NETWORK with a fixed message
                            // and ends the task with isSuccess still false.
                            extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                            taskListener.taskFinished(QuickAccountVerifySmsTaskImpl.this);
                        }
                    });
        }
    }

    @Override
    public boolean isSucceed() {
        // True only after a confirm answer with a positive status.
        return isSuccess;
    }

    /**
     * Every result built here is tagged RECHARGE, because the binding belongs to the recharge
     * flow.
     */
    private void extractResult(int code, String message) {
        VFSDKResultModel resultModel = new VFSDKResultModel();
        resultModel.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
        resultModel.setResultCode(code);
        resultModel.setMessage(message);
        setResultData(resultModel);
    }
}
