/*
 * Runs one HTTP request for a subclass and hands the parsed JSON reply to a HttpJSONCallback.
 * Subclasses supply the URL through getAction, the form-style content through getReqContent and a
 * transform of the raw reply through decodeResult; assembleParam helps build that content. httpGet
 * and httpPost wrap execute in a Runnable given to the application's addThread. execute reports
 * results through the callback on whatever thread runs it, then logs a summary.
 */
package com.veltezo.finance.net;

import android.util.Log;

import com.veltezo.finance.app.IApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonRequest {

    public static final String TAG = "JSONRequest";

    /**
     * Http请求返回值-成功
     */
    public static final int HTTP_CODE_OK = 200;

    /**
     * Failure codes for a transport error and an unparsable reply. Both lie outside the HTTP
     * status range, so onFailure can receive them alongside real status codes without clashing.
     */
    public static final int HTTP_CODE_EXCEPTION = 1001;

    public static final int HTTP_CODE_JSON_PARSE_ERROR = 1002;

    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects: 15 s to connect and 10 s
     * between reads.
     */
    public static final int CONNECT_TIMEOUT = 15000;

    public static final int READ_TIMEOUT = 10000;

    private HttpJSONCallback mCallback;

    protected static final String GET = "GET";

    protected static final String POST = "POST";

    public interface HttpJSONCallback {

        public void onSuccess(JSONObject response, Object[] obj);

        public void onFailure(Object[] obj, int statusCode);
    }

    public BaseJsonRequest(HttpJSONCallback callback) {
        super();
        mCallback = callback;
    }

    public void httpPost() {
        // The no-argument forms pass an empty array, so callbacks receive a zero-length tag array
        // rather than null.
        httpPost(new Object[]{});
    }

    public void httpPost(final Object... tagObj) {
        IApplication.getInstance().addThread(new Runnable() {
            @Override
            public void run() {
                execute(BaseJsonRequest.POST, tagObj);
            }
        });
    }

    public void httpGet() {
        httpGet(new Object[]{});
    }

    public void httpGet(final Object... tagObj) {
        IApplication.getInstance().addThread(new Runnable() {
            @Override
            public void run() {
                execute(BaseJsonRequest.GET, tagObj);
            }
        });
    }

    /**
     * getReqContent is called twice per request, once for the log and once for the query or body,
     * so implementations should return the same text each time.
     */
    public void execute(String method, Object... tagObj) {
        StringBuffer logStr = new StringBuffer();

        String urlStr = getAction();
        logStr.append("----------http request start----------\n");
        logStr.append("url:" + urlStr + "\n");
        logStr.append("method: " + method + "\n");
        logStr.append("request content:" + getReqContent() + "\n");

        // For GET the content becomes the query string: action /p with content a=1 gives /p?a=1.
        // Null or blank content leaves the URL unchanged.
        if (method.equals(GET)) {
            String content = getReqContent();
            if (content != null && content.trim().length() > 0) {
                urlStr += "?" + content;
            }
        }

        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            conn.setRequestProperty("User-Agent", "Android");
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setDoInput(true);

            if (method.equals(POST)) {
                conn.setDoOutput(true);
                conn.setUseCaches(false);

                OutputStream os = conn.getOutputStream();
                // The body is encoded with the platform default charset and written as is; no
                // Content-Type header is set here.
                os.write(getReqContent().getBytes());
                os.flush();
                os.close();
            } else {
                conn.connect();
            }

            int resCode = conn.getResponseCode();
            logStr.append("response code:" + resCode + "\n");
            // Only status 200 reads the body. Any other status, such as 404, goes to onFailure
            // with that code, and the body is not read.
            if (resCode == HTTP_CODE_OK) {
                InputStream ins = conn.getInputStream();
                String resStr;
                try {
                    resStr = getStrFromStream(ins);
                } finally {
                    ins.close();
                }
                // decodeResult sees the raw text before parsing. Its output must be JSON object
                // text, or the request ends in onFailure with HTTP_CODE_JSON_PARSE_ERROR.
                String decodeStr = decodeResult(resStr);
                logStr.append("response content:" + decodeStr + "\n");
                JSONObject json = new JSONObject(decodeStr);
                mCallback.onSuccess(json, tagObj);
            } else {
                mCallback.onFailure(tagObj, resCode);
            }
        } catch (IOException e) {
            mCallback.onFailure(tagObj, HTTP_CODE_EXCEPTION);
            e.printStackTrace();
        } catch (JSONException e) {
            mCallback.onFailure(tagObj, HTTP_CODE_JSON_PARSE_ERROR);
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, including after a callback has already been
            // invoked.
            if (conn != null) {
                conn.disconnect();
            }
        }

        Log.i("Http request", logStr.toString());
    }

    /**
     * Joins the map as name=value pairs separated by &, in the map's iteration order, without URL
     * encoding; {a=1, b=2} gives a=1&b=2. A null or empty map returns null, which execute treats
     * as no query for GET. A null value is appended as the text null.
     */
    protected String assembleParam(Map<String, String> paramMap) {
        String param = null;

        if (paramMap != null && !paramMap.isEmpty()) {
            StringBuffer paramBuff = new StringBuffer();

            String name;
            String value;
            for (Iterator<String> iter = paramMap.keySet().iterator(); iter
                    .hasNext();) {
                name = iter.next();
                value = paramMap.get(name);
                if (paramBuff.length() < 1) {
                    paramBuff.append(name).append("=").append(value);
                } else {
                    paramBuff.append("&").append(name).append("=").append(value);
                }
            }

            param = paramBuff.toString();
        }

        return param;
    }

    public abstract String getReqContent();

    public abstract String getAction();

    public abstract String decodeResult(String result);

    /**
     * Reads 1 KB chunks until read returns -1, holds the whole reply in memory, then decodes it
     * with the platform default charset.
     */
    private String getStrFromStream(InputStream ins) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len = -1;

        while ((len = ins.read(buff)) != -1) {
            baos.write(buff, 0, len);
        }

        baos.close();
        return new String(baos.toByteArray());

    }
}
