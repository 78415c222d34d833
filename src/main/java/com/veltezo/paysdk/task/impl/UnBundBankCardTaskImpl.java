/*
 * Deletes a bound bank card with one request sent as soon as the task starts, posting the user id,
 * token and the card id of the current order. A non-null parsed reply counts as success and its
 * raw response JSON is kept in the result model. A null reply, a server error or a network failure
 * each record a failure code, finish the task and then mark the current engine to go back to the
 * previous task. No screen is opened, so the caller learns the outcome only through the task
 * listener and isSucceed.
 */
package com.veltezo.paysdk.task.impl;

import android.text.TextUtils;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.bean.CardListInfo;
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

public class UnBundBankCardTaskImpl extends AbstractTask {

    private VFPayParam param;

    private final String UNBUND_FAIL = "解绑银行卡失败!";

    /**
     * True only after a non-null success reply; onError and onFailure never assign it.
     */
    private boolean isSuccess;

    public UnBundBankCardTaskImpl(EngineContext context) {
        super(context);
        param = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", param.getUserId());
        requestParams.put("token", param.getToken());
        // TextUtils.isEmpty covers both null and "", and either case is sent as an empty string,
        // so the bankcardid key is always present.
        if (!TextUtils.isEmpty(param.getOrder().getBankcardId())) {
            requestParams.put("bankcardid", param.getOrder().getBankcardId());
        } else {
            requestParams.put("bankcardid", "");
        }
        httpClient.post(mContext.getApplicationContext(), Constants.VFDeleteBankCard, requestParams, new VFinResponseHandler<CardListInfo>(CardListInfo.class) {

            @Override
            public void onSuccess(int httpStatusCode, Header[] headers, CardListInfo result, JSONObject resultCode) {
                // Success rests only on the parsed body being non-null; none of its fields are
                // checked.
                if (result != null) {
                    isSuccess = true;
                    // The message is null on success; the caller gets the whole response JSON
                    // instead.
                    extractResult(VFPayCodeEnum.OK.getPayCode(), null, resultCode);
                    taskListener.taskFinished(UnBundBankCardTaskImpl.this);
                } else {
                    isSuccess = false;
                    extractResult(VFPayCodeEnum.ERROR_CODE_BUSINESS.getPayCode(), UNBUND_FAIL, null);
                    taskListener.taskFinished(UnBundBankCardTaskImpl.this);
                    // In each failure path setMarkToPreviousTask runs after taskFinished, so the
                    // listener sees the finished task before the engine is marked.
                    EngineFactory.getCurrentEngine().setMarkToPreviousTask();
                }
            }

            @Override
            public void onError(int httpStatusCode, Header[] headers, ResponseError error) {
                extractResult(error.getCode(), error.getMessage(), null);
                taskListener.taskFinished(UnBundBankCardTaskImpl.this);
                EngineFactory.getCurrentEngine().setMarkToPreviousTask();
            }

            @Override
            public void onFailure(int httpStatusCode, Header[] headers, String errorResponse, Throwable error) {
                extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!", null);
                taskListener.taskFinished(UnBundBankCardTaskImpl.this);
                EngineFactory.getCurrentEngine().setMarkToPreviousTask();
            }
        });
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * Builds the unbind result; json is null on every failure path and set only on success.
     */
    private void extractResult(int tmpResultCode, String resultMsg, JSONObject json) {
        VFSDKResultModel result = new VFSDKResultModel();
        result.setTradeType(VFTradeTypeEnum.UNBUNDCARD.getTradeType());
        result.setResultCode(tmpResultCode);
        result.setMessage(resultMsg);
        result.setJsonResult(json);
        super.setResultData(result);
    }

}
