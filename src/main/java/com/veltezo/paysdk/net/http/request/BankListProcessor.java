/*
 * Requests the bank card list as a signed POST. getBankList fills the request from the order and
 * user stored in LocalConfig. It adds the channel and the encrypted stored price only when a
 * channel is given. It then signs the same values with SignUtils and sends them through
 * AbsRequest.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.BankListReq;
import com.veltezo.paysdk.net.http.entity.res.BankListRes;

import java.util.HashMap;

/**
 * 
 * Description:获取银行卡列表信息
 *
 */
public class BankListProcessor extends AbsRequest<BankListRes>{
	private static final String TAG = "sdk--" + BankListProcessor.class.getSimpleName();
	public BankListCallback mCallback;
	
	public BankListProcessor(BankListCallback callback, String tag) {
		super(tag);
		this.mCallback = callback;
	}

	public void getBankList(Integer payType, Integer payChannel, Integer reqSource) {
		BankListReq req = new BankListReq();
		// LocalConfig yields -1 here when no orderId is stored, and the sign map then holds the
		// text -1.
		req.orderId = LocalConfig.getInt("orderId", -1);
		req.userId = LocalConfig.getString("userId");
		req.payMethod = payType;
		req.reqSource = reqSource;
		if(payChannel != null) {
			req.payChannel = payChannel;
			req.encodePayAmount = CommonUtils.encrypt(LocalConfig.getString("pay_price"));
		}
		// Holds the same values as the request fields set above; payChannel and encodePayAmount
		// join only under the same null check.
		HashMap<String, String> valueMap = new HashMap<>();
		valueMap.put("orderId", String.valueOf(req.orderId));
		valueMap.put("userId", req.userId);
		valueMap.put("payMethod", String.valueOf(req.payMethod));
		// A null reqSource goes through String.valueOf and is signed as the text null.
		valueMap.put("reqSource", String.valueOf(reqSource));
		if(payChannel != null) {
			valueMap.put("payChannel", String.valueOf(req.payChannel));
			valueMap.put("encodePayAmount", req.encodePayAmount);
		}
		try{
			req.sign = SignUtils.sign(valueMap, AppConfig.SIGN_KEY);
		}catch (Exception e){
			LogUtils.e(TAG, "md5 sign error: " + e);
		}
		httpPost(req);
	}

	@Override
	protected String getUrl() {
		return "/app/order/bank/list";
	}

	@Override
	protected HttpCallback<BankListRes> getCallback() {
		return new BankListHttpCallback(this);
	}

	public interface BankListCallback {
		void onBankListCallback(BankListRes response, Throwable error);
	}
}
