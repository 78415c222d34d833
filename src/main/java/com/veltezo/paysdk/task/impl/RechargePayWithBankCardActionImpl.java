/*
 * Submits a recharge paid with a bank card as a payment action. The constructor takes the user
 * parameters, voucher result, voucher details and bank account info from SDKDataManager.
 * doPayAction combines them with the encrypted pay password into one request to the bank-card
 * recharge endpoint. Each outcome hides the progress indicator and reports to the listener, and a
 * success stores the apply result in SDKDataManager.
 */
package com.veltezo.paysdk.task.impl;

import android.text.TextUtils;

import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.bean.BankAccountInfo;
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
 * @Description：银行卡充值
 */
public class RechargePayWithBankCardActionImpl extends PaymentAction {
    private VFPayParam mParam;
    private VoucherResultInfo voucherResultInfo;
    private VoucherInfo voucherInfo;
    private BankAccountInfo bankInfo;

    /**
     * 构造方法
     *
     * @param context 引擎上下文
     */
    public RechargePayWithBankCardActionImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
        voucherResultInfo = SDKDataManager.getInstance().getVoucherResultInfo();
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
        // All four objects are read once, here, so the bank account info, voucher info and voucher
        // result must be stored before this action is created.
        bankInfo = SDKDataManager.getInstance().getBankAccountInfo();
    }

    @Override
    public void doPayAction(VFEncryptData encryptInfo,
                            final OnPaymentActionListener listener) {
        mContext.getCurrentActivity().showProgress();
        Logger.d("bankInfo: " + bankInfo.toString());
        VFinHttpClient client = VFinHttpClient.getInstance();
        SecurityRequestParams params = new SecurityRequestParams();
        // Amount, password ciphertext, cvvr, account number and real name go through putData1; the
        // request ticket's JSON becomes data2.
        params.putData1("bankMoney", voucherInfo.getBankMoney());
        params.putData1("payPassword", encryptInfo.getCiphertext());
        // A null or empty cvvr is sent as an empty string, so the key is present even for cards
        // without one.
        if (!TextUtils.isEmpty(bankInfo.getCvvr())) {
            params.putData1("cvvr", bankInfo.getCvvr());
        } else {
            params.putData1("cvvr", "");
        }
        params.putData1("bankAccountNum", bankInfo.getBankAccountNum());
        params.putData1("realName", bankInfo.getRealName());
        params.setData2(SDKDataManager.getInstance().getRequestTicket().toJSONObject());
        params.put("encryptTicket", SDKDataManager.getInstance().getTradeTicket());
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        // Bank code, ID card number, card type and mobile are put as plain parameters as they are,
        // with no empty check.
        params.put("bankCode", bankInfo.getBankCode());
        params.put("idCardNo", bankInfo.getIdCardNo());
        params.put("cardType", bankInfo.getCardType());
        params.put("mobile", bankInfo.getMobile());
        // validityTime gets the same null-or-empty to empty-string handling as cvvr.
        if (!TextUtils.isEmpty(bankInfo.getValidityTime())) {
            params.put("validityTime", bankInfo.getValidityTime());
        } else {
            params.put("validityTime", "");
        }
        params.put("voucherid", voucherResultInfo.getVoucherid());
        // The note is sent empty when absent, as in the balance recharge.
        if (!TextUtils.isEmpty(voucherInfo.getNote())) {
            params.put("note", voucherInfo.getNote());
        } else {
            params.put("note", "");
        }
        client.post(mContext.getApplicationContext(), Constants.VFApplyRechargeWithBankCard, params,
				new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, ApplyResultInfo responseBean,
							JSONObject response) {
                        mContext.getCurrentActivity().hideProgress();
                        // The apply result is stored before the listener runs, so the next step
                        // can read it.
                        SDKDataManager.getInstance().setApplyInfo(responseBean);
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
                        // Network failures become the network error code with a fixed retry
                        // message.
                        mContext.getCurrentActivity().hideProgress();
						listener.onFailure(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                    }
                });
    }

    @Override
    public void switchFundChannel() {

    }

}
