/*
 * Asks "/FirstPageConfigRequest" for the shake entrance of one platform and turns the string
 * answer into a ShakeEntranceInfo or an error.
 */
package com.veltezo.finance.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.req.ReqShakeEntranceEntity;
import com.veltezo.finance.net.http.entity.res.ShakeEntranceInfo;

/**
 * 首页配置：摇一摇入口资格（按平台）
 */
public class FirstPageConfigRequest extends FapWebRequest {

	/**
	 * Every outcome ends in one onShakeEntranceResult call; onFinish stays the default no-op.
	 */
	public FirstPageConfigRequest(final ShakeEntranceCallback callback, String tag) {
		super(new StringCallback() {

			@Override
			public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
				if ("0".equals(status)) {
					callback.onShakeEntranceResult(JSONSerializable.fromJson(response, ShakeEntranceInfo.class), null);
				} else {
					// response here is the server's msg, so it becomes the exception's message.
					callback.onShakeEntranceResult(null, new Exception(response));
				}
			}

			@Override
			public void onError(VolleyError error) {
				// The VolleyError is passed as is; its message holds the failed status code.
				callback.onShakeEntranceResult(null, error);
			}
		});
	}

	public void load(int platformId) {
		ReqShakeEntranceEntity entity = new ReqShakeEntranceEntity();
		entity.platformId = platformId;
		post(entity);
	}
}
