/*
 * Sends the apply-payment request when paying from the wallet balance. The request has three
 * parts: data1 holds the amount and the encrypted password, data2 holds the stored request ticket
 * as JSON, and plain fields carry the trade ticket, the user and the voucher details. On success
 * the parsed ApplyResultInfo is saved to SDKDataManager, where the SMS verification task later
 * reads its ticket. The listener receives the raw response text, or an error code and message.
 */
package com.veltezo.paysdk.task.impl;

import android.text.TextUtils;

import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.bean.ApplyResultInfo;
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

/**
 * <p>
 * 钱包支付功能的具体实现
 * </p>
 */
public class PaymentWalletBalanceActionImpl extends PaymentAction {

    /**
     * Caller's parameters, read at construction for uid and token.
     */
    private VFPayParam mParam;
    /**
     * Read once at construction, so the voucher step must have saved the voucher before this
     * action is created.
     */
    private VoucherInfo voucherInfo;

    public PaymentWalletBalanceActionImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
    }

    @Override
    public void doPayAction(VFEncryptData payLoad, OnPaymentActionListener listener) {
        VFinHttpClient client = VFinHttpClient.getInstance();
        SecurityRequestParams params = new SecurityRequestParams();

        //设置字段data1
        params.putData1("payMoney", voucherInfo.getBankMoney());
        // Only the ciphertext of the encrypted password is sent.
        params.putData1("payPassword", payLoad.getCiphertext());
        //设置data2
        params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
        //设置加密的票据
        params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        params.put("balance", voucherInfo.getBalanceMoney());
        // The institution id is always sent empty on this path.
        params.put("instid", "");
        params.put("payee", voucherInfo.getPayee());
        params.put("voucherid", voucherInfo.getVoucherid());
        // A null or empty note is sent as an empty string, so the note field is always present.
        if (!TextUtils.isEmpty(voucherInfo.getNote())) {
            params.put("note", voucherInfo.getNote());
        } else {
            params.put("note", "");
        }
        client.post(mContext.getApplicationContext(), Constants.VFApplyPay, params, new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ApplyResultInfo responseBean, JSONObject response) {
                // Saved before the listener runs, so code reacting to success can already read the
                // apply result.
                SDKDataManager.getInstance().setApplyInfo(responseBean); //设置申请支付的结果
                // The listener gets the full response JSON as text, not the parsed bean.
                listener.onSuccess(response.toString());
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                // The listener gets the server's error code, not the HTTP status.
                listener.onFailure(error.getCode(), error.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network failures get the fixed network code and message.
                listener.onFailure(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
            }
        });
    }

    @Override
    public void switchFundChannel() {

    }

}
