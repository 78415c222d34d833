/*
 * Holds the payment screen and the large-payment info it is built with; it defines no behaviour of
 * its own.
 */
package com.veltezo.paysdk.view.HomePageViewHelper;

import com.veltezo.paysdk.PaymentActivity;
import com.veltezo.paysdk.net.http.entity.res.LargePayInfo;

/**
 * 大额支付说明。说明文字是 sdk_view_large_pay_des 里的固定文字，支付方式列表由
 * {@link PayTypesViewHelper}（类型2）填充。
 */
public class LargePayDesViewHelper {

    /**
     * Both fields are set once, by the constructor.
     */
    private PaymentActivity mContext;
    private LargePayInfo mInfo;

    public LargePayDesViewHelper(PaymentActivity context, LargePayInfo info) {
        mContext = context;
        mInfo = info;
    }
}
