/*
 * Asks the server for a token for a session id with a GET and delivers it to the given Handler,
 * tagged with the caller's type so one handler can tell the requests apart.
 */
package com.veltezo.finance.net.cookie;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.veltezo.finance.net.BaseJsonRequest;
import com.veltezo.finance.net.request.GetSSOTokenRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据旅游会话（sessionId）向 passport 取SSO token，拿到后发 Message(what = 105, obj = token, arg1 = 请求时给的 type)
 * 给 handler，由页面写入 webview 的 cookie；取不到时不发消息。
 */
public class TokenManager {

	public static final int MSG_SSO_TOKEN = 105;

	private final Handler handler;

	public TokenManager(Handler handler) {
		this.handler = handler;
	}

	public void requestCookie(String sessionId, final int type) {
		// Declared final so that getReqContent, which the request runs later, can read it.
		final JSONObject d = new JSONObject();
		try {
			d.put("sessionId", sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new GetSSOTokenRequest(new BaseJsonRequest.HttpJSONCallback() {
			@Override
			public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
				try {
					// A reply without data.token throws here and is caught, so no message is sent,
					// the same as on a failure.
					Message msg = handler.obtainMessage(MSG_SSO_TOKEN, jsonObj.getJSONObject("data").getString("token"));
					msg.arg1 = type;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Object[] tagObj, int errorno) {
			}
		}) {
			@Override
			public String getReqContent() {
				// the JSON goes URL-encoded into the query
				return "d=" + Uri.encode(d.toString());
			}
		}.httpGet();
	}
}
