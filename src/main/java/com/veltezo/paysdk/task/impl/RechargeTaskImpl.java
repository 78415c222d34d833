/*
 * Creates a recharge voucher. When started it refreshes the current activity. When the recharge
 * screen sends its confirm event, it stores the entered VoucherInfo in SDKDataManager and posts
 * amount, tickets, user and institution to the voucher endpoint. A successful response's
 * VoucherResultInfo is stored too; these are the objects the recharge pay actions read when they
 * are constructed.
 */
package com.veltezo.paysdk.task.impl;

import android.os.Bundle;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFRechargeActivity;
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
 * @Description：充值任务
 */
public class RechargeTaskImpl extends AbstractTask {
    public static final int BackToTaskBindCode = 122;
    private boolean isSuccess;
    private VFPayParam mParam;

    /**
     * 构造方法
     * 
     * @param context 引擎上下文
     */
    public RechargeTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        // A null bundle is passed, so the activity refreshes with no extra instructions.
        mContext.getCurrentActivity().updateActivity(null);
    }

    @Override
    public void onEvent(int msgID, Bundle extraData) {
        if (msgID == VFRechargeActivity.RechargeCode) {
            mContext.getCurrentActivity().showProgress();
            // The voucher info is stored before the request, so it is in SDKDataManager even if
            // the request fails.
            VoucherInfo rechargeInfo = extraData.getParcelable("rechargeInfo");
            SDKDataManager.getInstance().setVoucherInfo(rechargeInfo);
            VFinHttpClient client = VFinHttpClient.getInstance();
            SecurityRequestParams params = new SecurityRequestParams();
            params.putData1("bankMoney", rechargeInfo.getBankMoney());
            // The amount goes through putData1 and the request ticket's JSON becomes data2, apart
            // from the plain fields.
            params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
            params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            params.put("instid", rechargeInfo.getInstid());
            // Only null is replaced by an empty string here; an empty note is sent as it is.
            if (rechargeInfo.getNote() != null) {
                params.put("note", rechargeInfo.getNote());
            } else {
                params.put("note", "");
            }
            client.post(mContext.getApplicationContext(), Constants.VFVouCharge, params,
                    new VFinResponseHandler<VoucherResultInfo>(VoucherResultInfo.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, VoucherResultInfo responseBean,
                                JSONObject response) {
                            // Success is marked for any parsed response, before the status is
                            // checked.
                            isSuccess = true;
                            mContext.getCurrentActivity().hideProgress();
                            SDKDataManager.getInstance().setVoucherResultInfo(responseBean);
                            // The task finishes only for a positive status; with status 0 it stays
                            // open with isSuccess already true and the voucher result stored.
                            if (responseBean.getStatus() > 0) {
                                taskListener.taskFinished(RechargeTaskImpl.this);
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            mContext.getCurrentActivity().hideProgress();
                            // Errors record the server code and message under the recharge trade
                            // type and finish the task with isSuccess unchanged.
                            extractResult(error.getCode(), error.getMessage());
                            taskListener.taskFinished(RechargeTaskImpl.this);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            mContext.getCurrentActivity().hideProgress();
                            // Network failures record the network error code and also finish the
                            // task.
                            extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                            taskListener.taskFinished(RechargeTaskImpl.this);
                        }
                    });
        }

    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * Wraps a code and message in a result model tagged with the recharge trade type and stores it
     * as the task result.
     */
    private void extractResult(int resultCode, String msg) {
        VFSDKResultModel resultModel = new VFSDKResultModel();
        resultModel.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
        resultModel.setResultCode(resultCode);
        resultModel.setMessage(msg);
        setResultData(resultModel);
    }
}
