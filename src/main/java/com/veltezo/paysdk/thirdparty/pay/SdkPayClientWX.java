/*
 * Starts a WeChat payment from the prepay fields in a server-supplied OrderPay. It first checks
 * that WeChat is installed and that its API level is high enough; if either check fails, it shows
 * a long toast and returns without sending. Otherwise it copies the request fields one to one into
 * a PayReq and hands it to the WeChat SDK. The payment outcome is not returned by these methods.
 */
package com.veltezo.paysdk.thirdparty.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.net.http.entity.res.OrderPay;

/**
 * 微信支付
 */
public class SdkPayClientWX {
    private static final String LOG_TAG = "sdk--" + SdkPayClientWX.class.getSimpleName();
    public static final String PAY_TYPE_ALL = "all_pay";
    public static final String SDK_PAY_TYPE_ALL = "sdk_all_pay";
    public static final String PAY_TYPE_GRADED = "graded_pay";

    /**
     * Passes a null attach, so the request goes out without extData.
     */
    public static void doWXPay(Activity activity, OrderPay orderPay) {
		doWXPay(activity, null, orderPay);
	}

    /**
     * 根据微信参数吊起微信支付界面
     */
    public static void doWXPay(Activity activity, String attach, OrderPay orderPay) {

        LogUtils.d(LOG_TAG, "Order #{} pay with weixin orderId ="  + orderPay.finalOrderId);

        // The same appid keys the API instance and fills PayReq.appId, so both must match the app
        // registered with WeChat.
        final IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(activity, String.valueOf(orderPay.request.appid));
        final boolean isICONinstalled = mIWXAPI.isWXAppInstalled();
        if (!isICONinstalled) {
            Toast.makeText(activity, R.string.sdk_order_pay_webchat_not_install, Toast.LENGTH_LONG).show();
            return;
        }
        // 微信版本需支持支付接口
        final boolean support = mIWXAPI.getWXAppSupportAPI() >= 570425345;
        if (!support) {
            Toast.makeText(activity, R.string.sdk_order_pay_webchat_not_support, Toast.LENGTH_LONG).show();
            return;
        }

        PayReq req = new PayReq();
        req.appId = orderPay.request.appid;
        req.partnerId = orderPay.request.partnerid;
        req.prepayId = orderPay.request.prepayid;
        req.nonceStr = orderPay.request.noncestr;
        req.timeStamp = orderPay.request.timestamp;
        req.packageValue = orderPay.request.packagevalue;
        req.sign = orderPay.request.sign;
        // An empty attach string counts as absent, so extData is set only when attach has at least
        // one character.
        if (!TextUtils.isEmpty(attach)){
            req.extData = attach;
        }
        // Fire-and-forget: returns at once, and the result arrives later outside this method.
        mIWXAPI.sendReq(req);
    }
}
