/*
 * Submits a bank-card payment. doPayAction builds a SecurityRequestParams from the voucher, pay
 * voucher and SDK parameters cached in SDKDataManager, posts it to Constants.VFApplyPay, and maps
 * the three response callbacks onto the caller's OnPaymentActionListener. On success the parsed
 * ApplyResultInfo is stored in SDKDataManager and the raw JSON is passed on, which PayTaskImpl
 * parses again to read the follow action.
 */
package com.veltezo.paysdk.task.impl;

import android.text.TextUtils;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.bean.PayVoucherInfo;
import com.veltezo.paysdk.bean.VoucherInfo;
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

public class PaymentBankCardActionImpl extends PaymentAction {
    /**
     * These fields are read once when the action is constructed, so SDKDataManager must already
     * hold the param, pay voucher and voucher; PayTaskImpl creates a new instance for each
     * submission.
     */
    private VFPayParam mParam = SDKDataManager.getInstance().getParam();
    private PayVoucherInfo payVoucherInfo = SDKDataManager.getInstance().getPayVoucherInfo();
    private VoucherInfo voucherInfo = SDKDataManager.getInstance().getVoucherInfo();


    public PaymentBankCardActionImpl(EngineContext pContext) {
        super(pContext);
    }

    @Override
    public void doPayAction(VFEncryptData vfEncryptData, final OnPaymentActionListener listener) {
        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        SecurityRequestParams params = new SecurityRequestParams();
        // bankMoney and payMoney both carry the voucher's bank amount, and the password goes in
        // only as the ciphertext from the dialog.
        params.putData1("bankMoney", voucherInfo.getBankMoney());
        params.putData1("payMoney", voucherInfo.getBankMoney());
        params.putData1("payPassword", vfEncryptData.getCiphertext());
        // data2 carries the request ticket as JSON, while encryptTicket carries the separate trade
        // ticket.
        params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
        params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        params.put("instid", payVoucherInfo.getInstid());
        params.put("payee", voucherInfo.getPayee());
        params.put("voucherid", voucherInfo.getVoucherid());
        // A null or empty note is sent as an empty string, so the note key is present in every
        // request.
        if (!TextUtils.isEmpty(voucherInfo.getNote())) {
            params.put("note", voucherInfo.getNote());
        } else {
            params.put("note", "");
        }
        httpClient.post(mContext.getApplicationContext(), Constants.VFApplyPay, params,
                new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, ApplyResultInfo responseBean, JSONObject response) {
                        SDKDataManager.getInstance().setApplyInfo(responseBean);
                        listener.onSuccess(response.toString());
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, ResponseError err) {
                        // Server-reported errors pass the server's code and message through
                        // unchanged.
                        listener.onFailure(err.getCode(), err.getMessage());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String e, Throwable error) {
                        // This callback's statusCode and throwable are dropped; the caller gets
                        // ERROR_CODE_NETWORK and a fixed message.
                        listener.onFailure(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                    }
                });

    }

    @Override
    public void switchFundChannel() {

    }


}
