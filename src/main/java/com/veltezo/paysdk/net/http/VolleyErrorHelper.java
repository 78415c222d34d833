/*
 * Turns Volley errors into a numeric code and a user-facing message. Both methods cast a non-null
 * argument to VolleyError and split its message on AppConfig.separator: the part after the
 * separator is read as the code, and the part before it as server text.
 */
package com.veltezo.paysdk.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.commons.AppConfig;

public class VolleyErrorHelper {

    /**
     * Parses the error code that follows the separator in the error message.
     */
    public static Integer getErrorCode(Object error) {
        Integer code = null;

        // A null error or an empty message yields null; a non-null argument that is not a
        // VolleyError throws ClassCastException here.
        if (error == null || TextUtils.isEmpty(((VolleyError) error).getMessage())) {
            return code;
        }

        String[] arr = ((VolleyError) error).getMessage().split(AppConfig.separator);

        // A message without the separator yields null; text, then the separator, then 42 gives
        // arr[1] of "42" and a code of 42.
        if (arr.length < 2) {
            return code;
        } else {
            try {
                // A non-numeric second part is logged and yields null instead of throwing.
                code = Integer.valueOf(arr[1]);
            } catch (Exception e) {
                LogUtils.e("sdk--VolleyErrorHelper", "string to integer wrong");
                return null;
            }
        }

        return code;
    }

    public static String getMessage(Object error, Context context) {

        if (error == null) {
            return "";
        }
        // Checks run as timeout, then server or auth failure, then network, then no connection,
        // and each maps to a string resource; any other error returns the text before the first
        // separator, or an empty string when the message is empty.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.sdk_network_busy);
        } else if (isServerProblem(error)) {
            return context.getResources().getString(R.string.sdk_service_unavailable);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.sdk_network_info_failed);
        } else if (error instanceof NoConnectionError) {
            return context.getResources().getString(R.string.sdk_service_unavailable);
        } else {

            //not know the info,return the server back
            return !TextUtils.isEmpty(((VolleyError) error).getMessage()) ? ((VolleyError) error).getMessage().split(AppConfig.separator)[0] : "";
        }
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError || error instanceof com.android.volley.AuthFailureError);
    }
}
