/*
 * Runs the first request of a transfer. On start it refreshes the current activity with no data
 * and then waits for the transfer screen's event. That event carries a VoucherInfo, which is
 * stored in SDKDataManager and posted with the request and trade tickets to the voucher-transfer
 * endpoint. A positive status stores the returned voucher result for TransferPayActionImpl to read
 * and finishes the task as succeeded. Every other outcome stores a transfer-tagged error result
 * and finishes the task.
 */
package com.veltezo.paysdk.task.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFTransferToWalletActivity;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.bean.VoucherResultInfo;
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
 * 转账 Task 实现
 */
public class TransferTaskImpl extends AbstractTask {

    private VFPayParam mParam;

    private boolean isSuccess;

    public TransferTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        // Passes null rather than a Bundle, so the current activity is refreshed with no
        // arguments.
        mContext.getCurrentActivity().updateActivity(null);
    }

    @Override
    public void onEvent(int eventCode, Bundle values) {
        // The base class sees every event first; only TransferBackToTaskCode is handled further
        // here.
        super.onEvent(eventCode, values);

        if(eventCode == VFTransferToWalletActivity.TransferBackToTaskCode) {

            mContext.getCurrentActivity().showProgress();
            VoucherInfo info = (VoucherInfo) values.getParcelable("transferInfo");
            // Stored before the request is sent, so the voucher info stays in SDKDataManager even
            // when the request later fails.
            SDKDataManager.getInstance().setVoucherInfo(info);

            VFinHttpClient httpClient = VFinHttpClient.getInstance();
            SecurityRequestParams params = new SecurityRequestParams();
            params.putData1("bankMoney", info.getBankMoney());
            params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
            params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            params.put("instid", info.getInstid());
            // A null or empty note is sent as an empty string so the field is always present.
            if(!TextUtils.isEmpty(info.getNote())) {
                params.put("note", info.getNote());
            } else {
                params.put("note", "");
            }

            // Posted asynchronously; the progress shown above is hidden as the first step of each
            // callback.
            httpClient.post(mContext.getApplicationContext(), Constants.VFVouTransfer, params,
                    new VFinResponseHandler<VoucherResultInfo>(VoucherResultInfo.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, VoucherResultInfo tResultInfo, JSONObject rawJsonResponse) {
                            mContext.getCurrentActivity().hideProgress();
                            // Only a positive status marks success and stores the voucher result
                            // that TransferPayActionImpl reads. Any other status ends as a network
                            // failure does.
                            if(tResultInfo.getStatus() > 0) {
                                isSuccess = true;
                                SDKDataManager.getInstance().setVoucherResultInfo(tResultInfo);
                                // No result model is stored on success; only isSucceed and the
                                // saved voucher result report the outcome.
                                taskListener.taskFinished(TransferTaskImpl.this);
                            } else {
                                // Reuses the failure path with a null throwable. A non-positive
                                // status therefore yields the network code and fixed message, not
                                // anything from the response.
                                onFailure(statusCode, headers, rawJsonResponse.toString(), null);
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError resultInfo) {
                            mContext.getCurrentActivity().hideProgress();
                            // The server's code and message become the result, and isSuccess stays
                            // false.
                            extractResult(resultInfo.getCode(), resultInfo.getMessage());
                            taskListener.taskFinished(TransferTaskImpl.this);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String rawJsonResponse, Throwable errorResponse) {
                            mContext.getCurrentActivity().hideProgress();
                            extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(),
                                    "服务器开小差了,请稍后再试!");
                            taskListener.taskFinished(TransferTaskImpl.this);
                        }
                    });
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * Tags the result with the transfer trade type before handing it to setResultData.
     */
    private void extractResult(int code, String message) {
        VFSDKResultModel vfSdkResultModel = new VFSDKResultModel();
        vfSdkResultModel.setTradeType(VFTradeTypeEnum.TRANSFER.getTradeType());
        vfSdkResultModel.setResultCode(code);
        vfSdkResultModel.setMessage(message);
        setResultData(vfSdkResultModel);
    }
}
