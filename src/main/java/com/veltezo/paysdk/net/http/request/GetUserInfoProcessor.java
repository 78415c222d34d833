/*
 * Sends a signed GET for the stored user's auth info. The userId from LocalConfig is both the only
 * request field and the only signed value. An exception from SignUtils is not caught here, so it
 * reaches the caller before httpGet runs.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.UserInfoReq;
import com.veltezo.paysdk.net.http.entity.res.UserInfoRes;

import java.util.HashMap;

/**
 * Description:获取用户的身份信息
 *
 */
public class GetUserInfoProcessor extends AbsRequest<UserInfoRes>{
	public GetUserInfoCallback mCallback;
	
	public GetUserInfoProcessor(GetUserInfoCallback callback, String tag) {
		super(tag);
		this.mCallback = callback;
	}

	public void getWalletUserInfo(){
		UserInfoReq req = new UserInfoReq();
		req.userId = LocalConfig.getString("userId");
		HashMap<String, String> valueMap = new HashMap<>();
		valueMap.put("userId", req.userId);
		req.sign = SignUtils.sign(valueMap, AppConfig.SIGN_KEY);
		httpGet(req);
	}

	@Override
	protected String getUrl() {
		return "/pay/auth/info";
	}

	@Override
	protected HttpCallback<UserInfoRes> getCallback() {
		// Each call builds a new callback object around this processor.
		return new UserInfoHttpCallback(this);
	}
		
	public interface GetUserInfoCallback {
		void onUserInfoBack(UserInfoRes response);
	}
}
