/*
 * Adds a withdrawal bank card in two steps. Starting the task makes no request; it asks the
 * current activity, through updateActivity, to show a fixed no-bound-card alert with
 * alertToJumpNextActivity set and a flag of 1. When the card screen later reports the entered card
 * through onEvent, the details stored in SDKDataManager are posted to add the account. The card
 * number and real name go through putData1 and the request ticket through setData2, while the
 * routing fields use plain put. On success the returned limits are saved, the task code is set and
 * both the task and the current activity are finished.
 */
package com.veltezo.paysdk.task.impl;

import android.os.Bundle;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFAddWithdrawBankCardActivity;
import com.veltezo.paysdk.bean.AddWithdrawBankInfo;
import com.veltezo.paysdk.bean.PaymentLimit;
import com.veltezo.paysdk.bean.WithdrawAccountSuccessInfo;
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

public class WithdrawBindCardTaskImpl extends AbstractTask {

    private VFPayParam mParam;

    /**
     * Read from SDKDataManager only when the card event arrives, so it holds what the card screen
     * stored rather than anything present at construction.
     */
    private AddWithdrawBankInfo withdrawInfo;

    /**
     * Set to true only in onSuccess; both failure callbacks leave it false.
     */
    private boolean isSuccess;

    private final String NO_BIND_CARD = "您还没有绑定银行卡!";

    public WithdrawBindCardTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        String alertString = NO_BIND_CARD;
        Bundle extras = new Bundle();
        extras.putBoolean("alertToJumpNextActivity", true);
        extras.putString("alertString", alertString);
        extras.putInt("flag", 1);
        // The alert and follow-on move are left to the current activity; this task waits for the
        // card event before doing anything else.
        mContext.getCurrentActivity().updateActivity(extras);
    }

    @Override
    public void onEvent(int eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        // 105: the card info has been entered
        if (eventType == VFAddWithdrawBankCardActivity.BackToWithdrawActivityCode) {
            withdrawInfo = SDKDataManager.getInstance().getWithdrawBankInfo();
            mContext.getCurrentActivity().showProgress();
            VFinHttpClient httpClient = VFinHttpClient.getInstance();
            // The account number is stored in SDKDataManager before the request goes out, so it
            // stays there even if adding the account fails.
            SDKDataManager.getInstance().setAccount(withdrawInfo.getBankAccountNum());
            SecurityRequestParams requestParams = new SecurityRequestParams();
            requestParams.putData1("bankAccountNum", withdrawInfo.getBankAccountNum());
            requestParams.putData1("realName", withdrawInfo.getRealName());
            requestParams.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
            requestParams.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
            requestParams.put("uid", mParam.getUserId());
            requestParams.put("token", mParam.getToken());
            // Numeric fields are sent as their decimal text, e.g. a card type of 1 becomes "1".
            requestParams.put("tradeType", String.valueOf(mParam.getTradeType()));
            requestParams.put("bankCode", withdrawInfo.getBankCode());
            requestParams.put("province", withdrawInfo.getProvince());
            requestParams.put("city", withdrawInfo.getCity());
            requestParams.put("cardType", String.valueOf(withdrawInfo.getCardType()));
            requestParams.put("branchCode", withdrawInfo.getBranchCode());

            httpClient.post(mContext.getApplicationContext(), Constants.VFAddBankAccount, requestParams, new VFinResponseHandler<WithdrawAccountSuccessInfo>(WithdrawAccountSuccessInfo.class) {

                @Override
                public void onSuccess(int httpStatusCode, Header[] headers, WithdrawAccountSuccessInfo result, JSONObject resultCode) {
                    isSuccess = true;
                    mContext.getCurrentActivity().hideProgress();
                    // Limits are saved before taskFinished so whatever runs on finish can read the
                    // new PaymentLimit from SDKDataManager.
                    savePaymentLimitInfo(result);

                    // The task code is set before taskFinished so the listener sees it; this path
                    // builds no result model.
                    taskCode = 203;
                    taskListener.taskFinished(WithdrawBindCardTaskImpl.this);
                    // Only the success path finishes the activity; both failure paths keep the
                    // card screen open.
                    mContext.getCurrentActivity().finish();
                }

                @Override
                public void onError(int httpStatusCode, Header[] headers, ResponseError error) {
                    mContext.getCurrentActivity().hideProgress();
                    extractResult(error.getCode(), error.getMessage());
                    // A server error records the server's own code and message, finishes the task
                    // and leaves isSuccess false.
                    taskListener.taskFinished(WithdrawBindCardTaskImpl.this);
                }

                @Override
                public void onFailure(int httpStatusCode, Header[] headers, String errorResponse, Throwable error) {
                    mContext.getCurrentActivity().hideProgress();
                    extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                    taskListener.taskFinished(WithdrawBindCardTaskImpl.this);
                }
            });
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * Copies the five limit fields of the reply into a new PaymentLimit and stores it in
     * SDKDataManager.
     */
    private void savePaymentLimitInfo(WithdrawAccountSuccessInfo result) {
        PaymentLimit paymentLimit = new PaymentLimit();
        paymentLimit.setPayLimit(result.getPayLimit());
        paymentLimit.setTodayPayLimit(result.getTodayPayLimit());
        paymentLimit.setMaxPayLimit(result.getMaxPayLimit());
        paymentLimit.setWithdrawLimit(result.getWithdrawLimit());
        paymentLimit.setTradeCardList(result.getTradeCardList());
        SDKDataManager.getInstance().setPaymentLimit(paymentLimit);
    }

    /**
     * Builds a result model of the withdraw trade type and hands it to AbstractTask.
     */
    private void extractResult(int tmpResultCode, String resultMsg) {
        VFSDKResultModel result = new VFSDKResultModel();
        result.setTradeType(VFTradeTypeEnum.WITHDRAW.getTradeType());
        result.setResultCode(tmpResultCode);
        result.setMessage(resultMsg);
        super.setResultData(result);
    }
}
