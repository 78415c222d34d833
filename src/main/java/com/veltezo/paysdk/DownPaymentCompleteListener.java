/*
 * Relays the down-payment term dialog's results to the payment screen. A selected term goes to
 * setSelectedTermChanged, and backing out closes the dialog and resets the checkbox.
 */
package com.veltezo.paysdk;

import com.veltezo.paysdk.net.http.entity.res.ShouFuTerm;
import com.veltezo.paysdk.view.DownPaymentListener;

/**
 * 首付期数对话框的结果：选定期数后更新付款专区；取消时关闭对话框，没有可用的默认期数就取消勾选首付。
 */
class DownPaymentCompleteListener implements DownPaymentListener {

    private final PaymentActivity activity;

    DownPaymentCompleteListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTermSelected(ShouFuTerm term) {
        activity.setSelectedTermChanged(term);
    }

    @Override
    public void onBackPressed(boolean isChecked, boolean includeDefaultTerm) {
        activity.dismissShouFuTermDialog();
        // The checkbox stays ticked only when both flags are true, e.g. isChecked true with no
        // default term unticks it.
        activity.mCheckBox.setChecked(isChecked && includeDefaultTerm);
    }
}
