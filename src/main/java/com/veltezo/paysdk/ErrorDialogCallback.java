/*
 * Confirm dismisses the verification screen's alert and opens the wallet or the payment page,
 * depending on the activity's isWalletPay flag; cancel only dismisses the alert.
 */
package com.veltezo.paysdk;

import com.veltezo.paysdk.view.AlertActionListener;

/**
 * “请重新下单”对话框：确认后回到发起支付的页面（钱包或付款专区）重新下单。
 */
class ErrorDialogCallback implements AlertActionListener {

    private final VerityCodeActivity activity;

    ErrorDialogCallback(VerityCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.alertDialog.dismiss();
        // The flag is read when confirm is pressed, not when this callback is created.
        if (activity.isWalletPay) {
            activity.openWallet();
        } else {
            activity.openPaymentPage();
        }
    }

    @Override
    public void onCancel() {
        activity.alertDialog.dismiss();
    }
}
