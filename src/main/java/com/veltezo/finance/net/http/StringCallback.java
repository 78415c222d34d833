package com.veltezo.finance.net.http;

import com.android.volley.VolleyError;

/**
 * Answer of a fap-web request, on the main thread. status is "0" when the server's envelope says success, else its
 * errorCode ("1830001": login expired); response is the envelope's data as JSON text on success, else its msg.
 * onFinish follows either onSuccess or onError.
 */
public abstract class StringCallback {

	public abstract void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime);

	public abstract void onError(VolleyError error);

	public void onFinish() {
	}
}
