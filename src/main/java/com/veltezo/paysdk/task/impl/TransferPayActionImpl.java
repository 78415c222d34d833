/*
 * Performs the pay step of a transfer. Given the encrypted pay password, it posts a transfer apply
 * request to the transfer endpoint. The request is built from the voucher info and voucher result
 * that the transfer task stored in SDKDataManager. The outcome goes back through the listener
 * passed in. On success the parsed apply result is saved into SDKDataManager as the apply info,
 * the same store RechargeVerifySmsTaskImpl reads its ticket from.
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

/**
 * 转账支付动作
 */
public class TransferPayActionImpl extends PaymentAction {

    private VFPayParam mParam;

    private VoucherResultInfo voucherResultInfo;

    private VoucherInfo voucherInfo;

    public TransferPayActionImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
        // Both voucher objects are read once here. This action must therefore be built after
        // TransferTaskImpl has stored them, or the request below reads from null.
        voucherResultInfo = SDKDataManager.getInstance().getVoucherResultInfo();
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
    }

    @Override
    public void doPayAction(VFEncryptData encryptData, final PaymentAction.OnPaymentActionListener listener) {

        mContext.getCurrentActivity().showProgress();
        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        SecurityRequestParams params = new SecurityRequestParams();
        // The password ciphertext and the bank money both go into the data1 part. The voucher id,
        // institution id and note go out as plain fields.
        params.putData1("payPassword", encryptData.getCiphertext());
        params.putData1("bankMoney", voucherInfo.getBankMoney());
        params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
        params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        params.put("voucherid", voucherResultInfo.getVoucherid());
        params.put("instid", voucherInfo.getInstid());
        // A null or empty note is always sent as an empty string, so the field is present on every
        // request.
        if(!TextUtils.isEmpty(voucherInfo.getNote())) {
            params.put("note", voucherInfo.getNote());
        } else {
            params.put("note", "");
        }
        httpClient.post(mContext.getApplicationContext(), Constants.VFApplyTransfer, params,
                new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, ApplyResultInfo tResultInfo, JSONObject rawJsonResponse) {
                        mContext.getCurrentActivity().hideProgress();
                        // The apply result is stored before the listener runs, so code reacting to
                        // onSuccess can already read it from SDKDataManager.
                        SDKDataManager.getInstance().setApplyInfo(tResultInfo);
                        // The listener gets the raw response JSON as text, not the parsed object.
                        listener.onSuccess(rawJsonResponse.toString());
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, ResponseError resultInfo) {
                        mContext.getCurrentActivity().hideProgress();
                        // On a server error the server's error code is reported, not the HTTP
                        // status.
                        listener.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String rawJsonResponse, Throwable errorResponse) {
                        mContext.getCurrentActivity().hideProgress();
                        // Transport failures map to the fixed network code, whatever the HTTP
                        // status was.
                        listener.onFailure(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(),
                                "服务器开小差了,请稍后再试!");
                    }
                });
    }

    @Override
    public void switchFundChannel() {
        // nothing to do
    }
}
