/*
 * Builds and sends the pay confirmation as a signed POST. queryOrderPayInfo takes an OrderPayReq
 * filled by the caller and overwrites its order and user fields from LocalConfig. It encrypts the
 * card and identity fields in groups and adds the down-payment business fields when that flag is
 * enabled. It then signs a map of the final field values and posts the request, keeping the pay
 * type on the instance.
 */
package com.veltezo.paysdk.net.http.request;

import android.text.TextUtils;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.OrderPayReq;
import com.veltezo.paysdk.net.http.entity.res.OrderPay;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;

import java.util.HashMap;

/**
 * Description:查询支付信息
 *
 */
public class OrderPayProcessor extends AbsRequest<OrderPay>{
	/**
	 * Pay type of the latest query; OrderPayCallback reports results together with a
	 * SdkOrderPayType.
	 */
	SdkOrderPayType mPayType;
	public OrderPayCallback mCallback;
	
	public OrderPayProcessor(OrderPayCallback callback, String tag) {
		super(tag);
		this.mCallback = callback;
	}

	/**
	 * The passed req is changed in place, so passing the same object to a second call would
	 * encrypt values that are already encrypted.
	 */
	public void queryOrderPayInfo(OrderPayReq req, SdkOrderPayType sdkOrderPayType){
		this.mPayType = sdkOrderPayType;
		req.userId = LocalConfig.getString("userId");
		req.orderId = LocalConfig.getInt("orderId", -1);
		// The stored price is sent only in encrypted form; no plain amount is put in the request.
		req.encodeTotalAmount = CommonUtils.encrypt(LocalConfig.getString("pay_price"));
		req.orderType = LocalConfig.getInt("orderType", -1);
		req.downPaymentFlag = LocalConfig.getInt("downPaymentFlag", AppConfig.DOWN_PAYMENT_FLAG_DEFAULT);
		// Validity and CVV are encrypted only when both are non-empty; if just one is set, both
		// are sent as given.
		if(!TextUtils.isEmpty(req.creditValidity) && !TextUtils.isEmpty(req.creditCVV)){
			req.creditValidity = CommonUtils.encrypt(req.creditValidity);
			req.creditCVV = CommonUtils.encrypt(req.creditCVV);
		}

		// The same all-or-nothing rule applies: mobile, ID and card number are encrypted only when
		// all three are non-empty.
		if(!TextUtils.isEmpty(req.mobileNo) && !TextUtils.isEmpty(req.idCode) && !TextUtils.isEmpty(req.cardNo)){
			req.mobileNo = CommonUtils.encrypt(req.mobileNo);
			req.idCode = CommonUtils.encrypt(req.idCode);
			req.cardNo = CommonUtils.encrypt(req.cardNo);
		}

		// intValue needs a non-null flag; AppConfig.DOWN_PAYMENT_FLAG_DEFAULT is the fallback
		// passed to LocalConfig when no flag is stored.
		if(req.downPaymentFlag.intValue() == AppConfig.DOWN_PAYMENT_FLAG_ENABLED){
			req.bizType = LocalConfig.getString("shou_fu_biz_type");
			req.term = LocalConfig.getString("shou_fu_term");
		}
		// Filled after encryption, so the signature covers the encrypted values that are actually
		// sent.
		HashMap<String, String> valueMap = new HashMap<>();
		valueMap.put("orderId", String.valueOf(req.orderId));
		valueMap.put("userId", req.userId);
		valueMap.put("payChannel", String.valueOf(req.payChannel));
		valueMap.put("payMethod", String.valueOf(req.payMethod));
		valueMap.put("encodeTotalAmount", req.encodeTotalAmount);
		valueMap.put("orderType", String.valueOf(req.orderType));
		valueMap.put("downPaymentFlag", String.valueOf(req.downPaymentFlag));
		valueMap.put("smsCode", req.smsCode);
		valueMap.put("smsToken", req.smsToken);
		valueMap.put("channelSmsId", req.channelSmsId);
		valueMap.put("targetBankId", req.targetBankId);
		valueMap.put("cardSource", String.valueOf(req.cardSource));
		valueMap.put("creditValidity", req.creditValidity);
		valueMap.put("creditCVV", req.creditCVV);
		valueMap.put("accName", req.accName);
		valueMap.put("mobileNo", req.mobileNo);
		valueMap.put("idCode", req.idCode);
		valueMap.put("cardNo", req.cardNo);
		valueMap.put("bankCode", req.bankCode);
		valueMap.put("cardType", req.cardType);
		valueMap.put("bizType", req.bizType);
		valueMap.put("term", req.term);
		valueMap.put("activityFlag", String.valueOf(req.activityFlag));
		valueMap.put("idType", String.valueOf(req.idType));
		req.sign = SignUtils.sign(valueMap, AppConfig.SIGN_KEY);
		httpPost(req);
	}

	@Override
	protected String getUrl() {
		return "/pay/confirm";
	}

	@Override
	protected HttpCallback<OrderPay> getCallback() {
		return new OrderPayHttpCallback(this);
	}

	public interface OrderPayCallback {
		void onOrderPayCallback(OrderPay result, SdkOrderPayType type, Throwable error);
	}
}
