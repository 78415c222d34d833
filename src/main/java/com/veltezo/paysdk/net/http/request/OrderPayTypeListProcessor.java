/*
 * Submits an order to get its usable pay types as a signed POST. getValidPayTypes signs five
 * fields of the caller's OrderPayTypeQuery and writes the sign back into that same object. It then
 * sends the object through AbsRequest. Every signed value comes from the caller's query.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.OrderPayTypeQuery;
import com.veltezo.paysdk.net.http.entity.res.OrderPayTypeRes;

import java.util.HashMap;

/**
 *
 * Description:  获取订单可用的支付方式列表
 *
 */
public class OrderPayTypeListProcessor extends AbsRequest<OrderPayTypeRes>{

	private static final String TAG = "sdk--" + OrderPayTypeListProcessor.class.getSimpleName();
	public OrderPayTypesLoadCallback mCallback;

	public OrderPayTypeListProcessor(OrderPayTypesLoadCallback callback) {
		// The tag is null, so the queued request carries no Volley tag.
		this(callback, null);
	}

	public OrderPayTypeListProcessor(OrderPayTypesLoadCallback callback, String tag) {
		super(tag);
		this.mCallback = callback;
	}

	
	/**
	 * 获取订单支持的支付方式列表
	 */
	public void getValidPayTypes(OrderPayTypeQuery req){
		HashMap<String, String> valueMap = new HashMap<>();
		valueMap.put("bizOrderId", req.bizOrderId);
		valueMap.put("bizId", String.valueOf(req.bizId));
		// encodeTotalAmount is signed exactly as the caller supplied it; no encryption happens
		// here.
		valueMap.put("encodeTotalAmount", req.encodeTotalAmount);
		valueMap.put("desc", req.desc);
		valueMap.put("userId", req.userId);
		try{
			req.sign = SignUtils.sign(valueMap, AppConfig.SIGN_KEY);
		}catch (Exception e){
			LogUtils.e(TAG, "md5 sign error: " + e);
		}
		httpPost(req);
	}

	@Override
	protected String getUrl() {
		return "/app/order/submit";
	}

	@Override
	protected HttpCallback<OrderPayTypeRes> getCallback() {
		return new OrderPayTypeListHttpCallback(this);
	}

	public interface OrderPayTypesLoadCallback {
		void onOrderPayTypesLoadCallback(OrderPayTypeRes orderPayTypeRes, Throwable error);
	}
}
