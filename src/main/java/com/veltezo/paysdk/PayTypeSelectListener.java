/*
 * Callback that passes the tapped pay choice on so its order info is queried.
 */
package com.veltezo.paysdk;

import com.veltezo.paysdk.thirdparty.pay.PayTypeChoice;

/**
 * {@link PayTypeAdapter} 中点选支付方式时回调。
 */
public interface PayTypeSelectListener {

    void queryOrderInfo(PayTypeChoice choice);
}
