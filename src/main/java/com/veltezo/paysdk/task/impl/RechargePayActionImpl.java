/*
 * Submits a balance recharge as a payment action. The constructor takes the user parameters, the
 * voucher result and the voucher details from SDKDataManager. doPayAction adds the encrypted pay
 * password and posts everything to the charge endpoint. Each outcome hides the progress indicator
 * and reports to the caller's listener, and a success stores the server's apply result in
 * SDKDataManager.
 */
package com.veltezo.paysdk.task.impl;

import android.text.TextUtils;

import com.veltezo.ofa.log.Logger;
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
 * @Description：直接充值操作 
 */
public class RechargePayActionImpl extends PaymentAction {
    private VFPayParam mParam;
    private VoucherResultInfo voucherResultInfo;
    private VoucherInfo voucherInfo;

    /**
     * 构造方法
     * 
     * @param context 引擎上下文
     */
    public RechargePayActionImpl(EngineContext context) {
        super(context);
        // The three objects are read once, here, so the voucher info and voucher result must
        // already be in SDKDataManager when this action is built; later replacements there are not
        // seen.
        mParam = SDKDataManager.getInstance().getParam();
        voucherResultInfo = SDKDataManager.getInstance().getVoucherResultInfo();
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
    }

    @Override
    public void doPayAction(VFEncryptData encryptInfo,final OnPaymentActionListener listener) {
        Logger.d("mParam: " + mParam.toString());
        Logger.d("voucherInfo: " + voucherInfo.toString());
        // Progress is shown before the request, and every callback below hides it.
        mContext.getCurrentActivity().showProgress();
        VFinHttpClient client = VFinHttpClient.getInstance();
        SecurityRequestParams params = new SecurityRequestParams();
        // The amount and the password ciphertext go through putData1, and the request ticket's
        // JSON becomes data2, apart from the plain fields put after them.
        params.putData1("bankMoney", voucherInfo.getBankMoney());
        params.putData1("payPassword", encryptInfo.getCiphertext());
        params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
        params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        params.put("voucherid", voucherResultInfo.getVoucherid());
        params.put("instid", voucherInfo.getInstid());
        Logger.d("note: "+ voucherInfo.getNote());
        // A null or empty note is sent as an empty string, so the note field is always present.
        if (!TextUtils.isEmpty(voucherInfo.getNote())) {
            params.put("note", voucherInfo.getNote());
        } else {
            params.put("note", "");
        }
        client.post(mContext.getApplicationContext(), Constants.VFApplyCharge, params,
				new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, ApplyResultInfo responseBean,
							JSONObject response) {
                        mContext.getCurrentActivity().hideProgress();
                        // Stores the apply result first, so code run by the listener can already
                        // read it from SDKDataManager.
                        SDKDataManager.getInstance().setApplyInfo(responseBean);
						// The listener gets the whole response JSON as a string, not the parsed
						// bean.
						listener.onSuccess(response.toString());
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, ResponseError error) {
                        mContext.getCurrentActivity().hideProgress();
						// Forwards the server error code together with the server message.
						listener.onFailure(error.getCode(), error.getMessage());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Transport failures are reported with the network error code and a fixed
                        // retry message, whatever the HTTP status.
                        mContext.getCurrentActivity().hideProgress();
						listener.onFailure(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                    }
                });
    }

    @Override
    public void switchFundChannel() {

    }
}
