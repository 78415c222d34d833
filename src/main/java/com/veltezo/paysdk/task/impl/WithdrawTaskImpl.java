/*
 * Creates a withdraw voucher. startTaskDelegate refreshes the current screen, and that screen's
 * WithdrawCode event hands over a VoucherInfo. The VoucherInfo is stored in SDKDataManager and
 * then posted with the amount, the request and trade tickets, uid, token, card id and note. A
 * positive status stores the returned VoucherResultInfo, sets the success flag and reports the
 * task finished. A server error or a network failure records a WITHDRAW result with its code and
 * message and also finishes the task, unsucceeded.
 */
package com.veltezo.paysdk.task.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFAddWithdrawBankCardActivity;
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
 * 提现任务: waits for the withdraw screen to hand over the amount and card, then creates the
 * withdraw voucher that WithdrawPayActionImpl pays with the pay password.
 */
public class WithdrawTaskImpl extends AbstractTask {

    /**
     * Event of the withdraw screen, carrying a VoucherInfo under "withdrawInfo" (bankMoney, instid =
     * bankcardId of the chosen card, note, paymentMode).
     */
    public static final int WithdrawCode = VFAddWithdrawBankCardActivity.BackToWithdrawTaskCode;

    /**
     * Set only when the voucher answer has a positive status.
     */
    private boolean isSuccess;
    /**
     * Read once at construction; it supplies uid and token.
     */
    private VFPayParam mParam;

    public WithdrawTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    /**
     * Passes null so the withdraw screen shows the limits and cards Auth has stored.
     */
    @Override
    protected void startTaskDelegate() {
        mContext.getCurrentActivity().updateActivity(null);
    }

    @Override
    public void onEvent(int msgID, Bundle extraData) {
        // Only WithdrawCode is acted on; the base class sees every event first.
        super.onEvent(msgID, extraData);
        if (msgID == WithdrawCode) {
            mContext.getCurrentActivity().showProgress();
            // The screen is expected to put the VoucherInfo under the key "withdrawInfo".
            VoucherInfo withdrawInfo = extraData.getParcelable("withdrawInfo");
            // Stored before the request: PaymentTaskImpl and WithdrawPayActionImpl read it.
            SDKDataManager.getInstance().setVoucherInfo(withdrawInfo);
            VFinHttpClient client = VFinHttpClient.getInstance();
            SecurityRequestParams params = new SecurityRequestParams();
            // Only the amount goes through putData1, and the request ticket becomes data2 as JSON;
            // every other field is a plain parameter.
            params.putData1("bankMoney", withdrawInfo.getBankMoney());
            params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
            params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            params.put("instid", withdrawInfo.getInstid());
            // The note key is always sent: TextUtils.isEmpty is true for both null and "", and
            // either case sends "".
            if (!TextUtils.isEmpty(withdrawInfo.getNote())) {
                params.put("note", withdrawInfo.getNote());
            } else {
                params.put("note", "");
            }
            client.post(mContext.getApplicationContext(), Constants.VFVouWithraw, params,
                    new VFinResponseHandler<VoucherResultInfo>(VoucherResultInfo.class) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, VoucherResultInfo responseBean,
                                JSONObject response) {
                            mContext.getCurrentActivity().hideProgress();
                            // Only a positive status ends the task; WithdrawPayActionImpl sends its
                            // voucherid.
                            if (responseBean.getStatus() > 0) {
                                isSuccess = true;
                                // The voucher answer is stored before taskFinished, so it is
                                // already in SDKDataManager when the listener is told.
                                SDKDataManager.getInstance().setVoucherResultInfo(responseBean);
                                taskListener.taskFinished(WithdrawTaskImpl.this);
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            mContext.getCurrentActivity().hideProgress();
                            // A server error ends the task and carries the error code and message
                            // as the WITHDRAW result.
                            extractResult(error.getCode(), error.getMessage());
                            taskListener.taskFinished(WithdrawTaskImpl.this);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString,
                                Throwable throwable) {
                            mContext.getCurrentActivity().hideProgress();
                            // A transport failure reports ERROR_CODE_NETWORK with a fixed message
                            // and finishes with isSuccess false.
                            extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                            taskListener.taskFinished(WithdrawTaskImpl.this);
                        }
                    });
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    private void extractResult(int resultCode, String msg) {
        VFSDKResultModel resultModel = new VFSDKResultModel();
        // Results from this task are always tagged WITHDRAW.
        resultModel.setTradeType(VFTradeTypeEnum.WITHDRAW.getTradeType());
        resultModel.setResultCode(resultCode);
        resultModel.setMessage(msg);
        setResultData(resultModel);
    }
}
