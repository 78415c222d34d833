/*
 * Runs the SMS confirmation step of a transfer. Starting the task opens the SMS verification
 * screen. When that screen reports an entered code through onEvent, the code is posted with the
 * user id, token and the ticket of the apply result held by SDKDataManager. A positive reply
 * status records an OK result, finishes the task and moves to the transfer result screen. A server
 * error records its own code and a network failure records the network code, with isSucceed
 * reporting the flag set by the last successful reply.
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
import com.veltezo.paysdk.activity.VFTransferResultActivity;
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

public class TransferVerifySmsTaskImpl extends AbstractTask {

    /**
     * The pay parameters are taken from SDKDataManager once, when the task is built, and supply
     * the uid and token of the confirm request.
     */
    private VFPayParam mParam;

    /**
     * Re-read from SDKDataManager on every event, before the event type is checked, so the ticket
     * sent is the one stored when the code is confirmed rather than at construction.
     */
    private ApplyResultInfo resultInfo;

    /**
     * Assigned only in onSuccess; onError and onFailure leave it at its initial false.
     */
    private boolean isSuccess;

    /**
     * Stored as the result message on a successful confirm.
     */
    private final String TRANSFER_SUCCESS = "转账成功!";

    public TransferVerifySmsTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        Intent intentToNextActivity = new Intent(mContext.getApplicationContext(), VFSmsVerificationActivity.class);
        mContext.startActivity(intentToNextActivity);
        // The slide animation is applied to the current activity right after startActivity so it
        // governs this transition.
        mContext.getCurrentActivity().overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
    }

    @Override
    public void onEvent(int eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        resultInfo = SDKDataManager.getInstance().getApplyInfo();
        // 107: the SMS code has been entered
        if (eventType == VFSmsVerificationActivity.SendSmsConfirm) {
            // The code is read from the "msgCode" key of the event bundle; the progress indicator
            // shown next is hidden again in each of the three callbacks.
            String smsCode = eventBundle.getString("msgCode");
            mContext.getCurrentActivity().showProgress();
            VFinHttpClient httpClient = VFinHttpClient.getInstance();
            RequestParams requestParams = new RequestParams();
            requestParams.put("uid", mParam.getUserId());
            requestParams.put("token", mParam.getToken());
            // String.valueOf turns the stored ticket into text, so a ticket of 42 is sent as "42".
            requestParams.put("ticket", String.valueOf(resultInfo.getTicket()));
            requestParams.put("authCode", smsCode);
            httpClient.post(mContext.getApplicationContext(), Constants.VFConfirmTransfer, requestParams, new VFinResponseHandler<ResultInfo>(ResultInfo.class) {

                @Override
                public void onSuccess(int httpStatusCode, Header[] headers, ResultInfo result, JSONObject resultCode) {
                    // Any status above zero counts as success, e.g. 1; with 0 or a negative status
                    // the branch below is skipped, so no result is set and the task is not
                    // finished.
                    isSuccess = result.getStatus() > 0;
                    mContext.getCurrentActivity().hideProgress();
                    if (result.getStatus() > 0) {
                        extractResult(VFPayCodeEnum.OK.getPayCode(), TRANSFER_SUCCESS);
                        // The listener is told before the result screen starts, and the
                        // verification activity is finished last so it leaves the back stack
                        // behind the new screen.
                        taskListener.taskFinished(TransferVerifySmsTaskImpl.this);
                        Intent intent = new Intent(mContext.getApplicationContext(), VFTransferResultActivity.class);
                        mContext.startActivity(intent);
                        mContext.getCurrentActivity().overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
                        mContext.getCurrentActivity().finish();
                    }
                }

                @Override
                public void onError(int httpStatusCode, Header[] headers, ResponseError error) {
                    mContext.getCurrentActivity().hideProgress();
                    // A server-side rejection passes its own code and message into the result and
                    // leaves the screen open, so the code can be entered again.
                    extractResult(error.getCode(), error.getMessage());
                    mContext.getCurrentActivity().showShortToast(error.getMessage());
                }

                @Override
                public void onFailure(int httpStatusCode, Header[] headers, String errorResponse, Throwable error) {
                    mContext.getCurrentActivity().hideProgress();
                    // Unlike a server error, a network failure also finishes the task.
                    extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                    taskListener.taskFinished(TransferVerifySmsTaskImpl.this);
                }
            });
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * Wraps a code and message in a result model of the transfer trade type and hands it to
     * AbstractTask through setResultData.
     */
    private void extractResult(int tmpResultCode, String resultMsg) {
        VFSDKResultModel result = new VFSDKResultModel();
        result.setTradeType(VFTradeTypeEnum.TRANSFER.getTradeType());
        result.setResultCode(tmpResultCode);
        result.setMessage(resultMsg);
        super.setResultData(result);
    }
}
