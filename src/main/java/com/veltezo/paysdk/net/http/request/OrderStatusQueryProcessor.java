/*
 * Checks an order's pay status as a signed POST. getOrderStatus builds a fresh request purely from
 * LocalConfig values and signs five of them with SignUtils. Each call stores that new object as
 * the parameter in AbsRequest before posting.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.OrderStatusQueryReq;
import com.veltezo.paysdk.net.http.entity.res.OrderStatusQueryRes;

import java.util.HashMap;

/**
 *
 * Description:查询订单的支付状态
 *
 */
public class OrderStatusQueryProcessor extends AbsRequest<OrderStatusQueryRes>{

	private static final String TAG = "sdk--" + OrderStatusQueryProcessor.class.getSimpleName();
	public OrderStatusQueryCallback mCallback;

	public OrderStatusQueryProcessor(OrderStatusQueryCallback callback, String tag) {
		super(tag);
		this.mCallback = callback;
	}


	/**
	 * 查询订单的支付状态
	 */
	public void getOrderStatus(){
		OrderStatusQueryReq req = new OrderStatusQueryReq();
		// Reads finalOrderId rather than the orderId key that BankListProcessor and
		// OrderPayProcessor use, and reads order_flag for orderType, so those keys must be stored
		// before the query.
		req.orderId = LocalConfig.getInt("finalOrderId", -1);
		req.userId = LocalConfig.getString("userId");
		req.orderType = LocalConfig.getInt("order_flag", -1);
		req.bizOrderId = LocalConfig.getString("biz_Order_Id");
		// bizId reuses the prod_type key that OrderPromotionProcessor reads; -1 when absent.
		req.bizId = LocalConfig.getInt("prod_type", -1);
		HashMap<String, String> map = new HashMap<>();
		// Each missing int gives -1 and is signed as the text -1, matching what the request
		// carries.
		map.put("orderId", String.valueOf(req.orderId));
		map.put("userId", req.userId);
		map.put("orderType", String.valueOf(req.orderType));
		map.put("bizOrderId", req.bizOrderId);
		map.put("bizId", String.valueOf(req.bizId));
		try{
			req.sign = SignUtils.sign(map, AppConfig.SIGN_KEY);
		}catch (Exception e){
			LogUtils.e(TAG, "md5 sign error: " + e);
		}
		httpPost(req);
	}

	@Override
	protected String getUrl() {
		return "/app/pay/queryPayStatus";
	}

	@Override
	protected HttpCallback<OrderStatusQueryRes> getCallback() {
		return new OrderStatusHttpCallback(this);
	}

	public interface OrderStatusQueryCallback {
		void onOrderStatusQuery(OrderStatusQueryRes result, Throwable error);
	}
}
