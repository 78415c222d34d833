/*
 * UnionPay entry that reports failure at once through the payment screen's onFailed, with the
 * not-installed message.
 */
package com.veltezo.paysdk.thirdparty.pay;

import com.veltezo.paysdk.PaymentActivity;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.net.http.entity.res.OrderPay;

/**
 * 银联支付
 */
public class UnionPayHelper {

    /**
     * 银联支付控件的结果回到 {@link PaymentActivity#onActivityResult}（requestCode 10）。
     * 应用里没有银联支付控件，订单交不出去，结果是支付失败。
     */
    public static void pay(PaymentActivity context, OrderPay orderPay) {
        // This runs synchronously: onFailed is called before pay returns.
        context.onFailed(context.getString(R.string.sdk_order_pay_union_not_install));
    }
}
