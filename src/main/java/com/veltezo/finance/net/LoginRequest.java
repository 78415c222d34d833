/*
 * Logs a user in by one of two flows, chosen by loginType when execute is called. The wallet flow
 * is a two-step exchange. It first posts device details to obtain an encryptTicket. It then posts
 * the username, that ticket, the password and the device details again to the login endpoint, with
 * the caller's handler. The other flow hands the same credentials and handler to
 * VeltezoLoginRequest. setResponseHandler and setLoginType should be called before execute.
 */
package com.veltezo.finance.net;

import android.content.Context;

import com.veltezo.finance.app.http.VFinHttpClient;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.ofa.utils.PhoneUtil;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.SecurityRequestParams;
import com.veltezo.paysdk.utils.ImeiUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @description 登录请求
 */
public class LoginRequest {

    /**
     * Selectors for setLoginType. The default is the wallet flow, and execute throws
     * IllegalArgumentException for any other value.
     */
    public static int LOGIN_TYPE_WALLET = 0;

    public static int LOGIN_TYPE_VELTEZO = 1;

    private Context context;

    private VFinResponseHandler<UserInfo> responseHandler;

    private String encryptTicket;

    private String loginid;

    private String password;

    private int loginType = LOGIN_TYPE_WALLET;

    public LoginRequest(Context context, String loginid, String password) {
        this.context = context;
        this.loginid = loginid;
        this.password = password;
    }

    public void setResponseHandler(VFinResponseHandler<UserInfo> responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void execute() {
        if (loginType == LOGIN_TYPE_WALLET) {
            walletLogin();
        } else if (loginType == LOGIN_TYPE_VELTEZO) {
            veltezoLogin();
        } else {
            throw new IllegalArgumentException("unknown login type!");
        }
    }

    private void veltezoLogin() {
        VeltezoLoginRequest request = new VeltezoLoginRequest(context, loginid, password);
        request.setResponseHandler(responseHandler);
        request.connect();
    }

    /**
     * Step one sends only device data. The caller's handler gets onStart from this step. An error
     * or failure here is forwarded, followed by onFinish, and the second request is not made.
     */
    private void walletLogin() {
        SecurityRequestParams securityParams = new SecurityRequestParams();
        securityParams.put("imei", ImeiUtils.getDeviceId(context));
        securityParams.put("appVersion", PhoneUtil.getCurrentVersionName(context));
        securityParams.put("platform", "android");
        VFinHttpClient.getInstance().post(context, "https://pay.vendor.example/mwallet/login/loginTicket.htm", securityParams,
                new VFinResponseHandler() {

                    @Override
                    public void onStart() {
                        if (responseHandler != null) {
                            responseHandler.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, Object responseBean, JSONObject response) {
                        // optString gives an empty string when the reply lacks encryptTicket, and
                        // step two is still sent with it. The value is kept for getEncryptTicket.
                        encryptTicket = response.optString("encryptTicket");
                        SecurityRequestParams params = new SecurityRequestParams();
                        params.put("username", loginid);
                        params.put("encryptTicket", encryptTicket);
                        // The password goes through putData1 and the device fields through
                        // putData2, apart from the plain put fields. All step-two callbacks,
                        // success included, go straight to the caller's handler.
                        params.putData1("password", password);
                        params.putData2("imei", ImeiUtils.getDeviceId(context));
                        params.putData2("appVersion", PhoneUtil.getCurrentVersionName(context));
                        params.putData2("platform", "android");
                        VFinHttpClient.getInstance().post(context, "https://pay.vendor.example/mwallet/login/login.htm", params, responseHandler);
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, ResponseError error) {
                        // With no handler set, first-step errors and failures reach no caller.
                        if (responseHandler != null) {
                            responseHandler.onError(statusCode, headers, error);
                            responseHandler.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (responseHandler != null) {
                            responseHandler.onFailure(statusCode, headers, responseString, throwable);
                            responseHandler.onFinish();
                        }
                    }
                });
    }

    /**
     * Returns null until the first wallet step succeeds. It is never set by the Veltezo login path.
     */
    public String getEncryptTicket() {
        return encryptTicket;
    }
}
