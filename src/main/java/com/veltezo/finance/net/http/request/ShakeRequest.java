/*
 * Sends a shake with uid, token and activity code to "/ShakeRequest" and hands the listener a
 * ShakeResultInfo or an error. Success parses the data with Gson; a server refusal becomes an
 * Exception holding msg; a transport failure becomes a NetworkException.
 */
package com.veltezo.finance.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.req.ReqShakeResultEntity;
import com.veltezo.finance.net.http.entity.res.ShakeResultInfo;

/**
 * 摇红包：结果交给 ShakeResultListener（无应答时 error 为 NetworkException）
 */
public class ShakeRequest extends FapWebRequest {

	public ShakeRequest(ShakeResultListener listener) {
		super(new ShakeCallback(listener));
	}

	public void requestShake(String uid, String token, String activeCode) {
		ReqShakeResultEntity entity = new ReqShakeResultEntity();
		entity.uid = uid;
		entity.token = token;
		entity.activeCode = activeCode;
		post(entity);
	}

	/**
	 * Static, so it keeps no reference to the ShakeRequest; it only forwards results to the
	 * listener.
	 */
	private static class ShakeCallback extends StringCallback {

		private final ShakeResultListener listener;

		ShakeCallback(ShakeResultListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
			if ("0".equals(status)) {
				listener.onShakeResult(JSONSerializable.fromJson(response, ShakeResultInfo.class), null);
			} else {
				listener.onShakeResult(null, new Exception(response));
			}
		}

		@Override
		public void onError(VolleyError error) {
			// String.valueOf turns a null message into "null"; from FapWebRequest it reads like
			// "fap-web request failed: 500".
			listener.onShakeResult(null, new NetworkException(String.valueOf(error.getMessage())));
		}
	}
}
