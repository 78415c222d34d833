/*
 * Confirms a payment by voucher without opening a screen. On start it posts the user id, token and
 * the caller's voucher id to the voucher-pay endpoint. A positive status saves a VoucherInfo built
 * from the caller's payee and amount plus the server's pay voucher id into SDKDataManager for the
 * later payment steps, then ends the task. A non-positive status is routed into the failure path.
 * Server errors and failures both record a result, finish the current activity, end the task and
 * move the engine's mark back to the previous task.
 */
package com.veltezo.paysdk.task.impl;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.bean.PaymentLimit;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.bean.VoucherResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.utils.Utils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * <p>
 * 凭证支付(确认支付)
 * </p>
 */
public class PaymentVouTaskImpl extends AbstractTask {

    /**
     * Set true only on a positive status; isSucceed returns it.
     */
    private boolean isSuccess;
    /**
     * Caller's parameters, read at construction; they supply uid, token, voucher id, payee and
     * amount.
     */
    private VFPayParam mParam;

    public PaymentVouTaskImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {

        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        // The voucher id comes from the caller's voucher info, not from SDKDataManager.
        params.put("voucherid", mParam.getPayVouInfo().getVoucherId());
        httpClient.post(mContext.getApplicationContext(), Constants.VFVouPay, params, new VFinResponseHandler<VoucherResultInfo>(VoucherResultInfo.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, VoucherResultInfo responseBean, JSONObject response) {
                // Only a positive status marks the task succeeded, stores the voucher and ends
                // the task.
                if (responseBean.getStatus() > 0) {
                    isSuccess = true;
                    // The saved voucher uses the id the server returns, which may differ from the
                    // one sent.
                    savePayentMoney(responseBean.getPayVoucherid());
                    taskListener.taskFinished(PaymentVouTaskImpl.this);
                } else {
                    // Ends as a network failure does.
                    onFailure(statusCode, headers, response.toString(), null);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                // The result carries the server's code and message; no trade type or order id is
                // set on this path.
                extractResult(error.getCode(), error.getMessage());
                mContext.getCurrentActivity().finish();
                taskListener.taskFinished(PaymentVouTaskImpl.this);
                // Runs after taskFinished, so the engine goes back to the previous task once this
                // one has ended.
                EngineFactory.getCurrentEngine().setMarkToPreviousTask();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure gets the fixed network code and message.
                extractResult(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
                mContext.getCurrentActivity().finish();
                taskListener.taskFinished(PaymentVouTaskImpl.this);
                EngineFactory.getCurrentEngine().setMarkToPreviousTask();
            }
        });
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * Builds the voucher that the wallet and bank-card pay actions read in their constructors.
     */
    private void savePayentMoney(String voucherid) {
        PaymentLimit paymentLimitVo = SDKDataManager.getInstance().getPaymentLimit();
        VoucherInfo vou = new VoucherInfo();
        vou.setPayee(mParam.getPayVouInfo().getPayee());
        // Balance and bank amounts both get the same formatted caller amount, so both pay actions
        // send the full amount.
        vou.setBalanceMoney(Utils.formatMoney(mParam.getPayVouInfo().getPayMoney()));
        vou.setBankMoney(Utils.formatMoney(mParam.getPayVouInfo().getPayMoney()));
        vou.setVoucherid(voucherid);
        // If no payment limit is stored, the wallet line shows a zero balance instead of failing.
        if (paymentLimitVo != null) {
            vou.setPaymentMode("钱包余额:" + Utils.formatMoney(paymentLimitVo.getWithdrawLimit()) + "元");
        } else {
            vou.setPaymentMode("钱包余额:0.00元");
        }
        // The balance flag is set before the voucher is stored.
        SDKDataManager.getInstance().setBalance(true);
        SDKDataManager.getInstance().setVoucherInfo(vou);
    }

    /**
     * 给客户端封装支付结果
     *
     * @param message 信息
     */
    private void extractResult(int resultCode, String message) {
        // Only the code and message are set; unlike the SMS task, trade type and order id stay
        // unset.
        VFSDKResultModel vfSdkResultModel = new VFSDKResultModel();
        vfSdkResultModel.setResultCode(resultCode);
        vfSdkResultModel.setMessage(message);
        setResultData(vfSdkResultModel);
    }

}
