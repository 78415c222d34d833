/*
 * Runs HTTP requests on a shared pool of daemon worker threads and reports each result on the main
 * looper. get and post build the URL or the form body. send wraps the work in a FutureTask owned
 * by a RequestHandle, and execute performs the connection synchronously on the worker. Callbacks
 * are posted to the main thread in the order onStart, then onSuccess or onFailure, then onFinish,
 * and each one is skipped if the handle is cancelled by the time it runs. The timeout is per
 * adapter and is read when each request configures its connection.
 */
package com.veltezo.ofa.httpclient.expand;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.veltezo.ofa.httpclient.RequestHandle;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.httpclient.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

/**
 * Asynchronous HTTP(S) client over HttpURLConnection: sends each request on a worker thread and
 * calls its handler back on the main thread (onStart, onSuccess for 2xx else onFailure, onFinish).
 */
public class AsyncHttpClientAdapter {

    /** When true, requests and responses are written to logcat. */
    public static boolean debug;

    private static final String TAG = "AsyncHttpClient";
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound on
     * concurrent requests; daemon threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncHttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread created this
     * adapter.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because callers write it and worker threads read it; a change affects requests that
     * have not yet configured their connection.
     */
    private volatile int mTimeout = 10000;

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    /** One header per map entry; an empty array for a null map. */
    public Header[] map2headerArray(Map<String, String> headerMap) {
        if (headerMap == null) {
            return new Header[0];
        }
        // A Map cannot hold duplicate keys, so the array length equals the number of entries and
        // every slot is filled.
        Header[] headers = new Header[headerMap.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            headers[i++] = new BasicHeader(entry.getKey(), entry.getValue());
        }
        return headers;
    }

    /** GET with the parameters appended to the URL as a query string. */
    public RequestHandle get(Context context, String url, Header[] headers, RequestParams params,
                             ResponseHandlerInterface responseHandler) {
        String query = params == null ? "" : params.toString();
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        // A null body means no output stream is opened and no Content-Type is set.
        return send("GET", url, headers, null, null, responseHandler);
    }

    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return post(null, url, null, params, null, responseHandler);
    }

    public RequestHandle post(Context context, String url, RequestParams params,
                              ResponseHandlerInterface responseHandler) {
        return post(context, url, null, params, null, responseHandler);
    }

    /**
     * POST with the parameters as a URL-encoded form body; a null contentType sends the form
     * content type.
     */
    public RequestHandle post(Context context, String url, Header[] headers, RequestParams params,
                              String contentType, ResponseHandlerInterface responseHandler) {
        // A null params object still produces a POST, with an empty body and a Content-Length of
        // zero.
        byte[] body = (params == null ? "" : params.toString()).getBytes(UTF_8);
        return send("POST", url, headers, body, contentType == null ? FORM_CONTENT_TYPE : contentType,
                responseHandler);
    }

    private RequestHandle send(final String method, final String url, final Header[] headers, final byte[] body,
                               final String contentType, final ResponseHandlerInterface handler) {
        // A one-element array lets the task's Runnable reach the handle, which can only be built
        // after the task exists; it is assigned before the task is submitted, so execute never
        // sees null.
        final RequestHandle[] handle = new RequestHandle[1];
        FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                execute(handle[0], method, url, headers, body, contentType, handler);
            }
        }, null);
        handle[0] = new RequestHandle(task);
        EXECUTOR.execute(task);
        return handle[0];
    }

    private void execute(RequestHandle handle, String method, String url, Header[] headers, byte[] body,
                         String contentType, final ResponseHandlerInterface handler) {
        // onStart is posted rather than called, so it runs on the main thread and may run after
        // the network work has begun.
        deliver(handle, new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        // Status stays 0 if an exception occurs before a response code is read, e.g. a malformed
        // URL or a connect timeout; the handler then gets 0 with null headers and body.
        int status = 0;
        Header[] responseHeaders = null;
        byte[] responseBody = null;
        Throwable error = null;
        try {
            if (debug) {
                Log.d(TAG, method + " " + url + (body == null ? "" : " body: " + new String(body, UTF_8)));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(mTimeout);
                conn.setReadTimeout(mTimeout);
                conn.setRequestMethod(method);
                if (headers != null) {
                    for (Header header : headers) {
                        conn.addRequestProperty(header.getName(), header.getValue());
                    }
                }
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    // Fixed-length mode streams the body with a Content-Length header instead of
                    // buffering it first.
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                status = conn.getResponseCode();
                responseHeaders = readHeaders(conn);
                // For a status of 400 or above the body comes from the error stream, which can be
                // null; readBody then returns null.
                responseBody = readBody(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
                // Any status outside 200..299, e.g. 304 or 404, becomes a failure that still
                // carries the headers and body read above.
                if (status < 200 || status >= 300) {
                    error = new IOException("HTTP " + status + " " + conn.getResponseMessage());
                }
            } finally {
                // Disconnect runs even when reading throws, and it runs before any result callback
                // is posted.
                conn.disconnect();
            }
            if (debug) {
                Log.d(TAG, status + " " + url + " response: "
                        + (responseBody == null ? "" : new String(responseBody, UTF_8)));
            }
        } catch (Exception e) {
            if (debug) {
                Log.d(TAG, method + " " + url + " failed", e);
            }
            // Any exception replaces an HTTP error built earlier, while a status and headers
            // already read are kept, e.g. a read failure after a 200 gives onFailure with status
            // 200.
            error = e;
        }
        // These are copied into finals so the anonymous Runnables below can capture them.
        final int statusCode = status;
        final Header[] finalHeaders = responseHeaders;
        final byte[] finalBody = responseBody;
        final Throwable finalError = error;
        deliver(handle, new Runnable() {
            @Override
            public void run() {
                if (finalError == null) {
                    handler.onSuccess(statusCode, finalHeaders, finalBody);
                } else {
                    handler.onFailure(statusCode, finalHeaders, finalBody, finalError);
                }
            }
        });
        // Posted after the result callback on the same Handler, so onFinish runs after onSuccess
        // or onFailure.
        deliver(handle, new Runnable() {
            @Override
            public void run() {
                handler.onFinish();
            }
        });
    }

    private void deliver(final RequestHandle handle, final Runnable callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the message runs on the main thread, not when it is
                // posted, so cancelling in between suppresses that callback.
                if (!handle.isCancelled()) {
                    callback.run();
                }
            }
        });
    }

    private static Header[] readHeaders(HttpURLConnection conn) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            if (entry.getKey() == null) {
                continue; // the status line
            }
            for (String value : entry.getValue()) {
                headers.add(new BasicHeader(entry.getKey(), value));
            }
        }
        // Several values under one name become separate headers, e.g. two Set-Cookie values give
        // two entries.
        return headers.toArray(new Header[headers.size()]);
    }

    private static byte[] readBody(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads to the end of the stream in 4 KB chunks and holds the whole body in memory;
            // the stream is closed even if a read throws.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
