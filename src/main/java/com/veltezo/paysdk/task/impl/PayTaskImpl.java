/*
 * Runs the password step of a payment. It shows a PaymentDialog for the voucher amount and, once
 * the encrypted password is entered, picks a PaymentAction to submit it. The choice comes from
 * SDKDataManager state: the wallet balance, a card whose instid equals Constants.CARDID, or
 * another bank card. Each outcome is packed into a VFSDKResultModel by extractResult, and
 * taskListener.taskFinished hands control back to the engine, which can then read isSucceed.
 * onEvent lets VFSelectPaymentModeActivity push a newly chosen payment mode back into the open
 * dialog.
 */
package com.veltezo.paysdk.task.impl;

import android.content.Intent;
import android.os.Bundle;

import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.activity.VFSelectPaymentModeActivity;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.bean.PayVoucherInfo;
import com.veltezo.paysdk.bean.VoucherInfo;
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

public class PayTaskImpl extends AbstractTask {

    /**
     * Read when the task starts; its voucherid becomes the order id for results after a request,
     * while the early exits pass a null order id.
     */
    private VoucherInfo voucherInfo;
    private PaymentDialog mDialog;

    public static final int RchargeVerifySmsCode = 108;
    public static final int SelectPaymentMode = 109;
    /**
     * Returned by isSucceed; written by the outcome callbacks below and by onEvent.
     */
    private boolean isSuccess;

    /**
     * These strings become the message field of the VFSDKResultModel built by extractResult.
     */
    private final String WALLET_PAY_SUCCESS = "钱包支付成功!";
    private final String CARD_PAY_SUCCESS = "支付成功!";
    private final String PAY_FAIL = "支付失败!";
    private final String SELECT_PAY_MODE = "请选择支付方式!";


    public PayTaskImpl(EngineContext pContext) {
        super(pContext);
    }

    @Override
    protected void startTaskDelegate() {
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
        mDialog = new PaymentDialog(mContext.getCurrentContext());
        mDialog.setPayMoney(voucherInfo.getBankMoney());

        // parseDouble throws on a null or non-numeric limit. Only a positive limit passes the
        // voucher's payment mode to the dialog.
        double withdrawLimit = Double.parseDouble(SDKDataManager.getInstance().getPaymentLimit().getWithdrawLimit());
        if (withdrawLimit > 0) {
            mDialog.setPaymentMode(voucherInfo.getPaymentMode());
        }
        mDialog.setOnStatusChangeListener(new PaymentView.OnStatusChangeListener() {
            @Override
            public void onInputComplete(VFEncryptData result) {


                    // The null check comes first so getInstid is never called on a missing pay
                    // voucher. A card voucher with a withdraw limit of 0 or less is refused: the
                    // task ends with code -1, the select-mode message and no order id, and the
                    // dialog and activity are left open.
                    if (SDKDataManager.getInstance().getPayVoucherInfo() != null
                            && !(Double.parseDouble(SDKDataManager.getInstance().getPaymentLimit().getWithdrawLimit()) > 0)
                            && SDKDataManager.getInstance().getPayVoucherInfo().getInstid().equals(Constants.CARDID)) {
                        isSuccess = false;
                        extractResult(-1, SELECT_PAY_MODE, null);
                        taskListener.taskFinished(PayTaskImpl.this);
                    } else {
                        // The progress shown here is hidden on every later exit: the
                        // missing-voucher return, onSuccess and onFailure.
                        mDialog.dismiss();
                        mContext.getCurrentActivity().showProgress();

                        final PaymentAction mPayAction;
                        if (SDKDataManager.getInstance().isBalance()) {
                            mPayAction = new PaymentWalletBalanceActionImpl(mContext);
                        } else {
                            // Without a pay voucher there is no instid to choose a card action, so
                            // the task ends with ERROR_CODE_BUSINESS before any request is sent.
                            if (SDKDataManager.getInstance().getPayVoucherInfo() == null) {
                                extractResult(VFPayCodeEnum.ERROR_CODE_BUSINESS.getPayCode(), PAY_FAIL, null);
                                mContext.getCurrentActivity().hideProgress();
                                mContext.getCurrentActivity().finish();
                                taskListener.taskFinished(PayTaskImpl.this);
                                return;
                            }
                            if (SDKDataManager.getInstance().getPayVoucherInfo().getInstid().equals(Constants.CARDID)) {
                                mPayAction = new PaymentWithBankCardActionImpl(mContext);
                            } else {
                                mPayAction = new PaymentBankCardActionImpl(mContext);
                            }
                        }
                        // The action calls this listener back when its request completes; result
                        // is the encrypted password from the dialog.
                        mPayAction.doPayAction(result, new PaymentAction.OnPaymentActionListener() {
                            @Override
                            public void onSuccess(String jsonResult) {
                                mContext.getCurrentActivity().hideProgress();
                                ApplyResultInfo applyInfo = JsonUtils.jsonToObject(jsonResult, ApplyResultInfo.class);
                                Logger.e("fff:--->" + SDKDataManager.getInstance().isBalance());
                                // The balance flag is read again here rather than remembered from
                                // the action choice above.
                                if (SDKDataManager.getInstance().isBalance()) {
                                    isSuccess = false;
                                    extractResult(VFPayCodeEnum.OK.getPayCode(), WALLET_PAY_SUCCESS, voucherInfo.getVoucherid());
                                    mContext.getCurrentActivity().finish();
                                    taskListener.taskFinished(PayTaskImpl.this);
                                } else {
                                    isSuccess = true;
                                    // A follow action of 0 records the card success message; any
                                    // other value finishes the activity and the task without
                                    // calling extractResult.
                                    if (applyInfo.getFollowAction() == 0) {
                                        extractResult(VFPayCodeEnum.OK.getPayCode(), CARD_PAY_SUCCESS, voucherInfo.getVoucherid());
                                        mContext.getCurrentActivity().finish();
                                        taskListener.taskFinished(PayTaskImpl.this);

                                    } else {
                                        mContext.getCurrentActivity().finish();
                                        taskListener.taskFinished(PayTaskImpl.this);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(int status, String errorMessage) {
                                isSuccess = false;
                                // Result data is set before taskFinished, so the listener can read
                                // the failure code and message when it is called.
                                extractResult(status, errorMessage, voucherInfo.getVoucherid());
                                mContext.getCurrentActivity().hideProgress();
                                mContext.getCurrentActivity().finish();
                                taskListener.taskFinished(PayTaskImpl.this);
                                EngineFactory.getCurrentEngine().setMarkToPreviousTask();

                            }
                        });
                    }

            }

            @Override
            public void onUserCanel() {
                mDialog.dismiss();
                mContext.getCurrentActivity().finish();
            }

            @Override
            public void onSelectPaymentMode() {
                // The dialog is reset before the mode-selection screen opens; the mode chosen
                // there comes back through onEvent.
                mDialog.reset();
                Intent intent = new Intent(mContext.getApplicationContext(),
                        VFSelectPaymentModeActivity.class);
                mContext.startActivity(intent);
                mContext.getCurrentActivity().overridePendingTransition(
                        R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);

            }
        });
        mDialog.show();
    }

    @Override
    public void onEvent(int event, Bundle data) {
        isSuccess = true;
        // Only BackToPayTaskCode updates the dialog; the pay voucher is re-read from
        // SDKDataManager because the selection screen changed it.
        if (event == VFSelectPaymentModeActivity.BackToPayTaskCode) {
            PayVoucherInfo payInfo = SDKDataManager.getInstance().getPayVoucherInfo();
            mDialog.setPaymentMode(payInfo.getPaymentMode());
        }
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * The trade type is always PAYMENT here; orderId may be null, as on the early exits.
     */
    private void extractResult(int payCode, String message, String orderId) {
        VFSDKResultModel resultData = new VFSDKResultModel();
        resultData.setTradeType(VFTradeTypeEnum.PAYMENT.getTradeType());
        resultData.setResultCode(payCode);
        resultData.setMessage(message);
        resultData.setOrderId(orderId);
        setResultData(resultData);

    }


}
