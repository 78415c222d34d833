/*
 * Fetches the wallet protocol info as a signed GET. The stored userId is the only field, and it is
 * signed with SignUtils. AbsRequest then puts the Base64 JSON into the query string. No catch
 * surrounds the signing, so an exception there reaches the caller and nothing is sent.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.ProtocolInfoReq;
import com.veltezo.paysdk.net.http.entity.res.ProtocolInfoRes;

import java.util.HashMap;

/**
 *
 * Description:获取钱包相关协议
 *
 */
public class GetProtocolInfoProcessor extends AbsRequest<ProtocolInfoRes>{

	public GetProtocolInfoCallback mCallback;
	
	public GetProtocolInfoProcessor(GetProtocolInfoCallback callback, String tag) {
		super(tag);
		this.mCallback = callback;
	}

	public void getWalletProtocolInfo(){
		ProtocolInfoReq req = new ProtocolInfoReq();
		req.userId = LocalConfig.getString("userId");
		HashMap<String, String> valueMap = new HashMap<>();
		valueMap.put("userId", req.userId);
		req.sign = SignUtils.sign(valueMap, AppConfig.SIGN_KEY);
		httpGet(req);
	}

	@Override
	protected String getUrl() {
		return "/pay/wallet/protocol";
	}

	@Override
	protected HttpCallback<ProtocolInfoRes> getCallback() {
		// Each call wraps this processor in a new callback object.
		return new ProtocolInfoHttpCallback(this);
	}

	public interface GetProtocolInfoCallback {
		void onProtocolInfoBack(ProtocolInfoRes response);
	}
}
