/*
 * Queries ad banners for the stored product as a signed GET. getOrderPromotion reads the product
 * type and user id from LocalConfig and sets them as productType and uid. It signs both with
 * SignUtils and lets AbsRequest send the Base64 JSON in the query string.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.PromotionQueryReq;
import com.veltezo.paysdk.net.http.entity.res.PromotionQueryRes;

import java.util.HashMap;

/**
 *
 * Description:获取订单的优惠广告展示
 *
 */
public class OrderPromotionProcessor extends AbsRequest<PromotionQueryRes>{

	private static final String TAG = "sdk--" + OrderPromotionProcessor.class.getSimpleName();
	public OrderPromotionCallback mCallback;

	public OrderPromotionProcessor(OrderPromotionCallback callback, String tag) {
		super(tag);
		this.mCallback = callback;
	}


	/**
	 * 获取订单的优惠广告列表
	 */
	public void getOrderPromotion(){
		PromotionQueryReq req = new PromotionQueryReq();
		// -1 comes back when no product type is stored, and it is then both sent and signed as the
		// text -1.
		Integer prodType = LocalConfig.getInt("prod_type", -1);
		String userId = LocalConfig.getString("userId");
		req.productType = String.valueOf(prodType);
		req.uid = userId;
		HashMap<String, String> valueMap = new HashMap<>();
		// Signed from the same String.valueOf text as the request field, so both read 3 for
		// product type 3.
		valueMap.put("productType", String.valueOf(prodType));
		valueMap.put("uid", userId);
		try{
			req.sign = SignUtils.sign(valueMap, AppConfig.SIGN_KEY);
		}catch (Exception e){
			LogUtils.e(TAG, "md5 sign error: " + e);
		}
		httpGet(req);
	}

	@Override
	protected String getUrl() {
		return "/app/pay/queryAdBannerList";
	}

	@Override
	protected HttpCallback<PromotionQueryRes> getCallback() {
		return new OrderPromotionHttpCallback(this);
	}

	public interface OrderPromotionCallback {
		void onOrderPromotionQuery(PromotionQueryRes result, Throwable error);
	}
}
