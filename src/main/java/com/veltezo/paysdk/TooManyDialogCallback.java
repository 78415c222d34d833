/*
 * Handles both buttons of the verification screen's second alert: either one dismisses it, and
 * confirm also opens the payment page.
 */
package com.veltezo.paysdk;

import com.veltezo.paysdk.view.AlertActionListener;

/**
 * 超过限额的对话框：确认后返回订单（付款专区刷新）。
 */
class TooManyDialogCallback implements AlertActionListener {

    private final VerityCodeActivity activity;

    TooManyDialogCallback(VerityCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.secondAlertDialog.dismiss();
        activity.openPaymentPage();
    }

    @Override
    public void onCancel() {
        activity.secondAlertDialog.dismiss();
    }
}
