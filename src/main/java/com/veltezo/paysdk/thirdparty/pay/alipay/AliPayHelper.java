/*
 * Alipay entry: payOrder sends the not-installed message to a main-looper handler, which hands it
 * to the payment screen's onFailed.
 */
package com.veltezo.paysdk.thirdparty.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veltezo.paysdk.PaymentActivity;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.net.http.entity.res.OrderPay;

/**
 * 支付宝支付
 */
public class AliPayHelper {

    /**
     * The what value the handler acts on; messages with any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付结果在主线程交给收银台：消息里是失败原因。
     */
    public static Handler createHandler(final PaymentActivity context) {
        // The handler is bound to the main looper, so onFailed runs on the UI thread whichever
        // thread sends the message.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SDK_PAY_FLAG) {
                    context.onFailed((String) msg.obj);
                }
            }
        };
    }

    /**
     * 应用里没有支付宝客户端SDK，订单交不出去，结果是支付失败。
     */
    public static void payOrder(PaymentActivity context, OrderPay orderPay, Handler handler) {
        // The failure is queued, not delivered inline: onFailed runs later, after payOrder has
        // returned.
        handler.obtainMessage(SDK_PAY_FLAG,
                context.getString(R.string.sdk_order_pay_alipay_not_install)).sendToTarget();
    }
}
