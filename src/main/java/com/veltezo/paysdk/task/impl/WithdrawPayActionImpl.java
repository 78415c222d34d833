/*
 * Sends the withdrawal apply request once a payment password has been collected. The voucher and
 * its result are read from SDKDataManager when the action is built. doPayAction posts the
 * withdrawal amount and the password ciphertext as secured data, alongside the ticket, user,
 * voucher and institution fields. The outcome goes only to the OnPaymentActionListener passed in:
 * success stores the apply result and returns the response JSON as a string, while server errors
 * and network failures call onFailure with a code and message.
 */
package com.veltezo.paysdk.task.impl;

import android.text.TextUtils;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.bean.VoucherResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.SecurityRequestParams;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.security.VFEncryptData;
import com.veltezo.paysdk.task.PaymentAction;

import org.apache.http.Header;
import org.json.JSONObject;

public class WithdrawPayActionImpl extends PaymentAction {

    private VFPayParam mParam;

    private VoucherResultInfo voucherResultInfo;

    private VoucherInfo voucherInfo;

    public WithdrawPayActionImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
        // Both voucher objects are captured here, so a later replacement of them in SDKDataManager
        // is not seen by doPayAction.
        voucherResultInfo = SDKDataManager.getInstance().getVoucherResultInfo();
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
    }

    @Override
    public void switchFundChannel() {

    }

    @Override
    public void doPayAction(final VFEncryptData payLoad, final OnPaymentActionListener listener) {
        mContext.getCurrentActivity().showProgress();
        VFinHttpClient client = VFinHttpClient.getInstance();
        SecurityRequestParams requestParams = new SecurityRequestParams();
        requestParams.putData1("bankMoney", voucherInfo.getBankMoney());
        // Only the payload's ciphertext is sent, as secured data next to the amount.
        requestParams.putData1("payPassword", payLoad.getCiphertext());
        requestParams.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
        requestParams.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
        requestParams.put("uid", mParam.getUserId());
        requestParams.put("token", mParam.getToken());
        requestParams.put("voucherid", voucherResultInfo.getVoucherid());
        // The institution id is sent as its decimal text through String.valueOf.
        requestParams.put("instid", String.valueOf(voucherInfo.getInstid()));
        // A null or empty note is sent as "", so the note key is always present.
        if (!TextUtils.isEmpty(voucherInfo.getNote())) {
            requestParams.put("note", voucherInfo.getNote());
        } else {
            requestParams.put("note", "");
        }
        client.post(mContext.getApplicationContext(), Constants.VFApplyWithdraw, requestParams, new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {

            @Override
            public void onSuccess(int httpStatusCode, Header[] headers, ApplyResultInfo result, JSONObject resultCode) {
                mContext.getCurrentActivity().hideProgress();
                // The apply result is stored before the listener runs, so code reacting to
                // onSuccess can read it from SDKDataManager.
                SDKDataManager.getInstance().setApplyInfo(result);
                // The listener receives the whole response JSON serialized as a string, not the
                // parsed ApplyResultInfo.
                listener.onSuccess(resultCode.toString());
            }

            @Override
            public void onError(int httpStatusCode, Header[] headers, ResponseError error) {
                mContext.getCurrentActivity().hideProgress();
                // The error's own code is passed as the failure code here, not the HTTP status.
                // Network failures use the network pay code instead.
                listener.onFailure(error.getCode(), error.getMessage());
            }

            @Override
            public void onFailure(int httpStatusCode, Header[] headers, String errorResponse, Throwable error) {
                mContext.getCurrentActivity().hideProgress();
                // A network failure reports the network pay code and a fixed message instead of
                // anything from the response.
                listener.onFailure(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
            }
        });
    }

}
