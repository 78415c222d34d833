/*
 * Holds the payment screen and the small-payment info it is built with; it defines no behaviour of
 * its own.
 */
package com.veltezo.paysdk.view.HomePageViewHelper;

import com.veltezo.paysdk.PaymentActivity;
import com.veltezo.paysdk.net.http.entity.res.SmallPayInfo;

/**
 * 小额支付说明。说明文字是 sdk_view_small_pay_des 里的固定文字，支付方式列表由
 * {@link PayTypesViewHelper}（类型3）填充。
 */
public class SmallPayDesViewHelper {

    /**
     * Both fields are set once, by the constructor.
     */
    private PaymentActivity mContext;
    private SmallPayInfo mInfo;

    public SmallPayDesViewHelper(PaymentActivity context, SmallPayInfo info) {
        mContext = context;
        mInfo = info;
    }
}
