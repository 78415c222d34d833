/*
 * Fetches the user's wallet state with one uid/token request and stores it in SDKDataManager for
 * the steps that follow. What it stores is the trade ticket from the param, the request ticket,
 * and the payment limit with its card list and the real-name info, the last two both parsed from
 * the same response object. On success it picks a task code in priority order, so a missing pay
 * password wins over a missing card. Every failure, an empty response included, records a result
 * model, finishes the step and closes all engine screens. Progress calls are guarded because no
 * SDK activity may be open yet.
 */
package com.veltezo.paysdk.task.impl;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.bean.AuthRealNameInfo;
import com.veltezo.paysdk.bean.PaymentLimit;
import com.veltezo.paysdk.bean.RequestTicket;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 接口校验和auth: queries the user's wallet state and stores what the later steps read (tickets,
 * limits and bound cards, real name). The task code tells the engine what is missing: 500 no pay
 * password (set-password step follows), 201 no bound card (card binding follows), 200 nothing.
 */
public class AuthTaskImpl extends AbstractTask {

    /**
     * These three codes are checked in this order in onSuccess. AUTH_OK is chosen only when a
     * password exists and the card list has at least one entry.
     */
    public static final int NO_PAY_PASSWORD = 500;
    public static final int NO_BANK_CARD = 201;
    public static final int AUTH_OK = 200;

    private VFPayParam mParam;
    /**
     * Set only on the success path, after the task code has been chosen.
     */
    private boolean isSuccess;

    public AuthTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        // In the real-name and find-password flows this is the first step, before any SDK screen.
        if (null != mContext.getCurrentActivity()) {
            mContext.getCurrentActivity().showProgress();
        }
        VFinHttpClient client = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        client.post(mContext.getApplicationContext(), Constants.VFQueryUserInfo, params,
                new VFinResponseHandler<Object>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, Object responseBean,
                            JSONObject response) {
                        hideProgress();
                        // A success callback without a body cannot supply any of the data below,
                        // so it is treated as a business failure.
                        if (response == null) {
                            extractResult(VFPayCodeEnum.ERROR_CODE_BUSINESS.getPayCode(), "获取用户信息失败!");
                            finishFailed();
                            return;
                        }
                        // The secure requests of the following steps send these two tickets.
                        SDKDataManager.getInstance().setTradeTicket(mParam.getEncryptTicket());
                        JSONObject requestTicket = response.optJSONObject("requestTicket");
                        // When the response has no requestTicket object, this branch is skipped
                        // and the stored ticket is left as it was.
                        if (requestTicket != null) {
                            SDKDataManager.getInstance().setRequestTicket(
                                    JsonUtils.jsonToObject(requestTicket.toString(), RequestTicket.class));
                        }
                        // PaymentLimit and AuthRealNameInfo are both mapped from the whole
                        // response rather than from a nested object.
                        PaymentLimit paymentLimit = JsonUtils.jsonToObject(response.toString(), PaymentLimit.class);
                        SDKDataManager.getInstance().setPaymentLimit(paymentLimit);
                        SDKDataManager.getInstance().setAuthRealNameInfo(
                                JsonUtils.jsonToObject(response.toString(), AuthRealNameInfo.class));

                        // optBoolean yields false when hasPayPwd is absent, so a missing flag
                        // leads to the set-password step. For example, hasPayPwd true with an
                        // empty tradeCardList gives 201.
                        if (!response.optBoolean("hasPayPwd")) {
                            taskCode = NO_PAY_PASSWORD;
                        } else if (paymentLimit.getTradeCardList() == null
                                || paymentLimit.getTradeCardList().isEmpty()) {
                            taskCode = NO_BANK_CARD;
                        } else {
                            taskCode = AUTH_OK;
                        }
                        isSuccess = true;
                        taskListener.taskFinished(AuthTaskImpl.this);
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, ResponseError error) {
                        hideProgress();
                        extractResult(error.getCode(), error.getMessage());
                        finishFailed();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                            Throwable throwable) {
                        hideProgress();
                        extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), Constants.ERROR_NETWORK);
                        finishFailed();
                    }
                });
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    private void hideProgress() {
        if (null != mContext.getCurrentActivity()) {
            mContext.getCurrentActivity().hideProgress();
        }
    }

    /**
     * Without the user's state no later step can run: the caller is told and the screens close.
     */
    private void finishFailed() {
        // taskFinished runs before the screens close, so the engine sees the failed result first.
        taskListener.taskFinished(AuthTaskImpl.this);
        EngineFactory.getCurrentEngine().finishAllActivity();
    }

    private void extractResult(int resultCode, String message) {
        VFSDKResultModel resultModel = new VFSDKResultModel();
        // Unlike the real-name steps, this result keeps the trade type from the caller's param.
        resultModel.setTradeType(mParam.getTradeType());
        resultModel.setResultCode(resultCode);
        resultModel.setMessage(message);
        setResultData(resultModel);
    }
}
