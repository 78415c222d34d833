/*
 * Gets the outcome of a third-party payment: success with its pay type, failure with a message, or
 * cancel.
 */
package com.veltezo.paysdk.thirdparty.pay;

/**
 * 第三方支付（银联、支付宝、微信）的结果。
 */
public interface PayCallback {

    void onSuccess(SdkOrderPayType orderPayType);

    void onFailed(String message);

    void onCanceled();
}
