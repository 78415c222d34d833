/*
 * Logs a user in through a chain of blocking HTTP GET calls that run on one background thread.
 * connect starts createSession, which opens a session using Base64-encoded JSON and stores the
 * returned session id. login then sends the account and the MD5-hashed password against that id.
 * When login succeeds, the session id is used to post a partner login through VFinHttpClient, to
 * fetch an SSO token that is saved to shared preferences, and to sync both into the application's
 * cookies. Failures are posted through mHandler to the VFinResponseHandler, which must be set
 * before connect because fireFailure calls it without a null check.
 */
package com.veltezo.finance.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.VFinHttpClient;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.log.Logger;
import com.veltezo.ofa.utils.PhoneUtil;
import com.veltezo.ofa.utils.SharedPreferenceUtil;
import com.veltezo.paysdk.http.ResponseError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.json.JSONTokener;

public class VeltezoLoginRequest {

    /**
     * Log tag for the android.util.Log calls; the Logger calls do not use it.
     */
    protected static final String TAG = VeltezoLoginRequest.class.getSimpleName();
    /**
     * Connect and read timeout in seconds; each connection multiplies it by 1000 for the
     * millisecond setters, giving 60000 ms.
     */
    protected static final int DEFAULT_TIMEOUT = 60;
    private final static String CREATE_SESSION_URL
            = "https://secure.vendor.example/iapi/appserver/view/beginSessionV400?";
    private final static String PASSPORT_TOKEN_URL
            = "https://secure.vendor.example/api/user/passport/token?";
    private final static String LOGIN_URL = "https://secure.vendor.example/iapi/appserver/view/login?";
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this object; that thread must therefore have a Looper, such as the main thread.
     * fireFailure uses it to deliver results off the worker thread.
     */
    protected Handler mHandler = new Handler();
    /**
     * Receives failures from fireFailure and is handed to the partner login post on success; it
     * stays null until setResponseHandler is called.
     */
    private VFinResponseHandler<UserInfo> responseHandler;
    /**
     * Base of the session request; the encoded parameters are appended directly after its trailing
     * '?' with no parameter name.
     */
    private String mCreateSessionUrl = CREATE_SESSION_URL;
    private String mLoginUrl = LOGIN_URL;
    private String mPassword;
    private String mLoginid;
    /**
     * True from connect until createSession or login reaches an outcome; every success, failure
     * and exception path in those two methods clears it, which lets connect start again.
     */
    private boolean mRunning;
    /**
     * Used for the device id and as the name source for the shared-preferences file.
     */
    private Context mContext;

    /**
     * Only stores the account and the plain password; nothing is sent until connect.
     */
    public VeltezoLoginRequest(Context context, String account, String password) {
        mContext = context;
        mLoginid = account;
        mPassword = password;
    }

    /**
     * Uses the default charset and Base64.DEFAULT, which wraps output with line breaks every 76
     * characters and ends it with a newline; callers strip or URL-encode those before putting the
     * result in a URL.
     */
    public static String base64Encode(String str) {
        return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
    }

    /**
     * Base64.decode skips line breaks; input it cannot decode raises IllegalArgumentException,
     * which the callers' catch blocks turn into a failure.
     */
    public static String base64Decode(String str) {
        return new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then decodes all bytes at once with the
     * default charset so multi-byte characters split across chunks stay intact; the stream is left
     * open for the caller to close.
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray());
    }

    /** Reads the whole response of conn, then closes its stream and disconnects it. */
    private static String readResponse(HttpURLConnection conn) throws IOException {
        // The inner finally closes the stream before the outer one disconnects, and disconnect
        // still runs if getInputStream or reading throws.
        try {
            InputStream is = conn.getInputStream();
            try {
                return readStream(is);
            } finally {
                is.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns the digest as 32 lowercase hex characters, or null if hashing throws.
     */
    public static String md5(String str) {
        String hash = null;
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII input depends
            // on it.
            byte[] btInput = str.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();

            int j = md.length;
            // Two hex characters per digest byte, so the 16 MD5 bytes give 32 characters.
            char stab[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = md[i];
                // The shift-then-mask takes the high nibble even though the byte is sign-extended
                // to int: 0xAB is -85, which becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to
                // 0xA, giving 'a' here and 'b' from the low nibble on the next line.
                stab[k++] = hexDigits[b >>> 4 & 0xf];
                stab[k++] = hexDigits[b & 0xf];
            }
            hash = new String(stab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;// 返回信息摘要
    }

    public void setResponseHandler(VFinResponseHandler<UserInfo> httpHandler) {
        responseHandler = httpHandler;
    }

    public void connect() {
        if (!mRunning) {
            mRunning = true;
            // The whole blocking chain runs off the calling thread, and results come back only
            // through responseHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    createSession();
                }
            }).start();
        }
    }

    private void createSession() {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            StringBuffer sb = new StringBuffer(mCreateSessionUrl);
            // The session JSON is Base64-encoded and then URL-encoded, which also escapes the '+',
            // '/', '=' and line breaks that Base64.DEFAULT produces.
            String params = URLEncoder.encode(base64Encode(getCreateSessionParams().toString()));
            sb.append(params);
            Logger.d("createSession: " + sb.toString());
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            // Asks the server to close the connection after the response instead of keeping it
            // alive.
            conn.setRequestProperty("Connection", "close");
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(DEFAULT_TIMEOUT * 1000);
            conn.setReadTimeout(DEFAULT_TIMEOUT * 1000);
            conn.connect();
            is = conn.getInputStream();
            String content = readStream(is);

            // The response body is itself Base64 text, so it is decoded before parsing; the cast
            // throws ClassCastException if the text is not a JSON object, and that lands in the
            // catch block.
            JSONObject jsonResp = (JSONObject) new JSONTokener(base64Decode(content)).nextValue();
            Log.d(TAG, "createSesson: " + jsonResp.toString());
            // On success the data field holds the new session id; it is stored for the next
            // session request and then used at once for login on this same thread.
            if (jsonResp.getBoolean("success")) {
                String sessionID = jsonResp.getString("data");
                saveSessionId(sessionID);
                login(sessionID);
            } else {
                mRunning = false;
                // A false success flag is a business failure, so the response is passed along for
                // its msg to be shown.
                fireFailure(true, null, jsonResp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mRunning = false;
            // Network, decoding and JSON errors are reported as a transport failure with the
            // exception and no response.
            fireFailure(false, e, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Close errors are swallowed so cleanup cannot replace the outcome already reported.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private void login(String sessionID) {
        try {
            String params = getLoginParams(sessionID).toString();

            // The line breaks that Base64.DEFAULT inserts are removed so the encoded parameters
            // form a single URL line.
            String url = LOGIN_URL +
                    base64Encode(params).replace("\r\n", "").replace("\n", "").replace("\r", "");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(DEFAULT_TIMEOUT * 1000);
            conn.setReadTimeout(DEFAULT_TIMEOUT * 1000);
            conn.connect();

            String content = readResponse(conn);

            JSONObject jsonResp = (JSONObject) new JSONTokener(base64Decode(content)).nextValue();
            Log.d(TAG, "login: " + jsonResp.toString());
            // The three success steps run in order: the partner login post, the blocking SSO token
            // fetch, then the cookie sync with both values; getPassport returns null on failure,
            // and that null still reaches syncCookie.
            if (jsonResp.getBoolean("success")) {
                getTokenBySessionId(sessionID);
                String ssoToken = getPassport(sessionID);
                IApplication.getInstance().syncCookie(sessionID, ssoToken);
                mRunning = false;
            } else {
                mRunning = false;
                fireFailure(true, null, jsonResp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mRunning = false;
            fireFailure(false, e, null);
        }
    }

    /**
     * The query is URL-encoded JSON under the d parameter, and the response is plain JSON rather
     * than Base64, read from data.token. The token is saved under sso_token in the preferences
     * named after the package; any error returns null instead of throwing.
     */
    private String getPassport(String sessionID) {
        String token = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("sessionId", sessionID);
            String url = PASSPORT_TOKEN_URL + "d=" + URLEncoder.encode(obj.toString());
            Log.d(TAG, "getPassport url: " + url);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(DEFAULT_TIMEOUT * 1000);
            conn.setReadTimeout(DEFAULT_TIMEOUT * 1000);
            conn.connect();

            String content = readResponse(conn);
            JSONObject jsonObject = new JSONObject(content);
            JSONObject rsObj = jsonObject.getJSONObject("data");
            token = rsObj.getString("token");
            SharedPreferenceUtil.setStringDataIntoSP(mContext.getPackageName(),
                    "sso_token", token);
        } catch (Exception e) {
            e.printStackTrace();
            token = null;
        }
        return token;
    }

    /**
     * 根据sessionId获取APP登录信息
     */
    private void getTokenBySessionId(String sessionID) {
        // Sends the session id as veltezoSession and the account as username. The success path of
        // login hands responseHandler on only here.
        VFinHttpClient vFinHttpClient = VFinHttpClient.getInstance();
        RequestParams requestParams = new RequestParams("veltezoSession", sessionID);
        requestParams.put("username", mLoginid);
        final String url = "https://pay.vendor.example/mwallet/login/partnerLogin.htm";
        Logger.d("API_TINIU_LOGIN: " + url);
        vFinHttpClient.post(mContext, url, requestParams, responseHandler);
    }

    /**
     * Login request body, in which the password appears only as its MD5 hex digest; put errors are
     * caught, so a partly filled object can be returned.
     */
    protected JSONObject getLoginParams(String sessionID) {
        JSONObject params = new JSONObject();
        try {
            params.put("deviceType", 1);
            params.put("password", md5(mPassword));
            params.put("sessionID", sessionID);
            params.put("loginId", mLoginid);
            params.put("_currentCityCode", "1602");
            params.put("version", "5.6.0");
            params.put("r", "1421890213654");
            params.put("clientType", 20);
            params.put("partner", 14584);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds {deviceType, parameters:{...}}, where the inner object carries the device id, a
     * creation time in yyyy-MM-dd HH-mm-ss form (with hyphens in the time as well) and the session
     * id stored by an earlier run, or 0 when none is stored.
     */
    protected JSONObject getCreateSessionParams() {
        JSONObject params = new JSONObject();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("lg", "1421057249305");
            parameters.put("deviceType", 1);
            parameters.put("apiType", 1);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            final String curDate = format.format(new Date());
            parameters.put("createTime", curDate);
            parameters.put("expireDuration", 336);
            parameters.put("version", "5.6.0");
            parameters.put("imei", PhoneUtil.getDeviceId(mContext));
            parameters.put("clientType", 20);
            parameters.put("partner", 14584);
            parameters.put("sessionID", getSessionID());

            params.put("deviceType", 1);
            params.put("parameters", parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Reads from preferences named after the package; a missing or empty value becomes the string
     * 0.
     */
    private String getSessionID() {
        String veltezoSessionId = SharedPreferenceUtil.getStringValueFromSP(mContext.getPackageName(),
                "veltezo_session_id");
        if (TextUtils.isEmpty(veltezoSessionId)) {
            veltezoSessionId = "0";
        }
        return veltezoSessionId;
    }

    /**
     * Empty ids are ignored, so an earlier stored id is not replaced by a blank one.
     */
    private void saveSessionId(String veltezoSessionId) {
        if (!TextUtils.isEmpty(veltezoSessionId)) {
            SharedPreferenceUtil.setStringDataIntoSP(mContext.getPackageName(),
                    "veltezo_session_id",
                    veltezoSessionId);
        }
    }

    /**
     * Logs on the worker thread, then posts to mHandler so the handler runs on its Looper's
     * thread. When business is true, onError receives a ResponseError built from the response's
     * msg field, which needs a non-null response. Otherwise onFailure receives the exception. Both
     * calls pass status 0 and null headers.
     */
    protected void fireFailure(final boolean business, final Throwable error, final JSONObject response) {
        if (error != null) {
            Logger.d("onFailure: " + error.getMessage());
        }
        if (response != null) {
            Logger.d("onFailure: " + response.toString());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (business) {
                    ResponseError error1 = new ResponseError();
                    error1.setMessage(response.optString("msg"));
                    responseHandler.onError(0, null, error1);
                } else {
                    responseHandler.onFailure(0, null, (String) null, error);
                }
            }
        });
    }
}
