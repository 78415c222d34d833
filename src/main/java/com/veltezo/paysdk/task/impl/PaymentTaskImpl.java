/*
 * Runs the password step for recharge, withdraw and transfer trades. It shows a PaymentDialog with
 * the voucher amount and mode, and on input picks a PaymentAction by mParam's trade type, with
 * recharge splitting further on whether the voucher instid is CARDID. A positive follow action in
 * the response ends the task without setting result data; otherwise the result is recorded, the
 * task finishes and VFTransferResultActivity is shown. Failures record the action's code and
 * message and close all engine activities.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFTransferResultActivity;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.bean.VoucherResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.security.VFEncryptData;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.PaymentAction;
import com.veltezo.paysdk.view.PaymentDialog;
import com.veltezo.paysdk.view.PaymentView;

public class PaymentTaskImpl extends AbstractTask {

    /**
     * Read once in the constructor; its trade type drives both the action choice and the result
     * labelling.
     */
    private VFPayParam mParam;
    private VoucherInfo voucherInfo;
    private PaymentDialog mDialog;
    private boolean isSuccess;
    private final String WITHDRAW_SUCCESS = "提现成功!";
    private final String TRANSFER_SUCCESS = "转账成功!";
    /**
     * Its voucherid, not the one in voucherInfo, is used as the order id in every result this task
     * records.
     */
    private VoucherResultInfo voucherResultInfo;

    public static final int RchargeVerifySmsCode = 108;
    public static final int TransferSuccessCode = 109;

    public PaymentTaskImpl(EngineContext pContext) {
        super(pContext);
        mParam = SDKDataManager.getInstance().getParam();

    }

    @Override
    protected void startTaskDelegate() {
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();

        voucherResultInfo = SDKDataManager.getInstance().getVoucherResultInfo();
        mDialog = new PaymentDialog(mContext.getCurrentContext());
        mDialog.setPayMoney(voucherInfo.getBankMoney());
        // The mode is set unconditionally here, unlike PayTaskImpl, which gates it on the withdraw
        // limit.
        mDialog.setPaymentMode(voucherInfo.getPaymentMode());
        mDialog.setOnStatusChangeListener(new PaymentView.OnStatusChangeListener() {
            @Override
            public void onInputComplete(VFEncryptData result) {
                mDialog.dismiss();
                Logger.d("交易类型: --->" + mParam.getTradeType());
                PaymentAction mPayAction = null;

                // trade type: 1 recharge, 2 withdraw, 3 transfer
                switch (mParam.getTradeType()) {

                    case Constants.RECHARGE:
                        // RechargePayActionImpl is used only for a non-empty instid that differs
                        // from CARDID; a null or empty instid falls through to the card action.
                        if (!TextUtils.isEmpty(voucherInfo.getInstid()) && !voucherInfo.getInstid().equals(Constants.CARDID)) {
                            mPayAction = new RechargePayActionImpl(mContext);
                        } else {
                            mPayAction = new RechargePayWithBankCardActionImpl(mContext);
                        }
                        break;
                    case Constants.WITHDRAW:
                        mPayAction = new WithdrawPayActionImpl(mContext);
                        break;
                    case Constants.TRANSFER:
                        mPayAction = new TransferPayActionImpl(mContext);
                        break;


                }

                mPayAction.doPayAction(result, new PaymentAction.OnPaymentActionListener() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        // isSuccess is set to true only here; onFailure leaves it unchanged.
                        isSuccess = true;
                        ApplyResultInfo applyInfo = JsonUtils.jsonToObject(jsonResult, ApplyResultInfo.class);
                        Logger.e("applyInfo: --->" + applyInfo.getFollowAction());
                        // For example, a follow action of 1 finishes the task and the activity
                        // without opening the result screen.
                        if (applyInfo.getFollowAction() > 0) {
                            taskListener.taskFinished(PaymentTaskImpl.this);
                            mContext.getCurrentActivity().finish();
                        } else {
                            // A recharge with follow action 0 matches neither branch, so no result
                            // data is set, yet it still reaches the result screen.
                            if (mParam.getTradeType() == VFTradeTypeEnum.TRANSFER.getTradeType()) {
                                extractResult(VFPayCodeEnum.OK.getPayCode(), TRANSFER_SUCCESS, voucherResultInfo.getVoucherid());
                            } else if (mParam.getTradeType() == VFTradeTypeEnum.WITHDRAW.getTradeType()) {
                                extractResult(VFPayCodeEnum.OK.getPayCode(), WITHDRAW_SUCCESS, voucherResultInfo.getVoucherid());
                            }

                            taskListener.taskFinished(PaymentTaskImpl.this);

                            Intent intent = new Intent(mContext.getApplicationContext(),
                                    VFTransferResultActivity.class);
                            mContext.startActivity(intent);
                            mContext.getCurrentActivity().overridePendingTransition(
                                    R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
                            mContext.getCurrentActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(int status, String errorMessage) {
                        // Result data is set before taskFinished so the listener sees the failure
                        // code and message.
                        extractResult(status, errorMessage, voucherResultInfo.getVoucherid());
                        taskListener.taskFinished(PaymentTaskImpl.this);
                        mContext.getCurrentActivity().finish();
                        // Unlike PayTaskImpl, a failure here closes every activity the engine
                        // tracks instead of stepping back a task.
                        EngineFactory.getCurrentEngine().finishAllActivity();

                    }
                });
            }

            @Override
            public void onUserCanel() {
                mDialog.dismiss();
                // Cancelling sets no result and does not call taskFinished; it only dismisses the
                // dialog and marks the engine to go back.
                EngineFactory.getCurrentEngine().setMarkToPreviousTask();

            }

            @Override
            public void onSelectPaymentMode() {

            }
        });
        mDialog.show();
    }


    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    private void extractResult(int payCode, String message, String orderId) {
        VFSDKResultModel resultData = new VFSDKResultModel();
        // Only TRANSFER keeps its own trade type; every other type, recharge included, is reported
        // as WITHDRAW.
        if (mParam.getTradeType() == VFTradeTypeEnum.TRANSFER.getTradeType()) {
            resultData.setTradeType(VFTradeTypeEnum.TRANSFER.getTradeType());
        } else {
            resultData.setTradeType(VFTradeTypeEnum.WITHDRAW.getTradeType());
        }
        resultData.setResultCode(payCode);
        resultData.setMessage(message);
        resultData.setOrderId(orderId);
        setResultData(resultData);
    }

}
