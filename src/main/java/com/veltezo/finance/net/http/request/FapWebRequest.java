package com.veltezo.finance.net.http.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.android.volley.VolleyError;
import com.veltezo.finance.common.ServerConfig;
import com.veltezo.finance.net.BaseJsonRequest;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;

import org.json.JSONObject;

/**
 * A request of the fap-web server (ServerConfig's URL), on the pattern of the finance/net requests: the entity is
 * posted as Base64 of its JSON to the server URL plus the request class's name, and the answer is Base64 of the
 * envelope {success, msg, errorCode, data}, handed to the StringCallback on the main thread.
 */
public abstract class FapWebRequest extends BaseJsonRequest {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private String content;

	public FapWebRequest(final StringCallback callback) {
		super(new HttpJSONCallback() {

			@Override
			public void onSuccess(final JSONObject response, final Object[] obj) {
				final ParsedNetworkTime time = new ParsedNetworkTime(SystemClock.elapsedRealtime() - (Long) obj[0]);
				MAIN.post(new Runnable() {

					@Override
					public void run() {
						if (response.optBoolean("success")) {
							Object data = response.opt("data");
							callback.onSuccess("0", data == null || data == JSONObject.NULL ? null : data.toString(), time);
						} else {
							callback.onSuccess(response.optString("errorCode"), response.optString("msg"), time);
						}
						callback.onFinish();
					}
				});
			}

			@Override
			public void onFailure(Object[] obj, final int statusCode) {
				MAIN.post(new Runnable() {

					@Override
					public void run() {
						callback.onError(new VolleyError("fap-web request failed: " + statusCode));
						callback.onFinish();
					}
				});
			}
		});
	}

	protected void post(Object entity) {
		content = new String(Base64.encode(JSONSerializable.toJson(entity).getBytes(), Base64.NO_WRAP));
		httpPost(SystemClock.elapsedRealtime());
	}

	@Override
	public String getAction() {
		return ServerConfig.getInstance().getServerUrl() + "/" + getClass().getSimpleName();
	}

	@Override
	public String getReqContent() {
		return content;
	}

	@Override
	public String decodeResult(String resStr) {
		return new String(Base64.decode(resStr.getBytes(), Base64.DEFAULT));
	}
}
