/*
 * Adapts the byte-array callbacks of ResponseHandlerInterface to String callbacks. The byte
 * variants decode the body as UTF-8 and forward it to the abstract String variants that subclasses
 * implement. onStart and onFinish do nothing unless overridden.
 */
package com.veltezo.ofa.httpclient;

import org.apache.http.Header;

import java.nio.charset.Charset;

/**
 * Response handler that hands the body on as UTF-8 text.
 */
public abstract class TextHttpResponseHandler implements ResponseHandlerInterface {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, toText(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, toText(responseBody), error);
    }

    private static String toText(byte[] body) {
        // A null body stays null rather than becoming an empty string, so subclasses must handle
        // null text, for example on a failure with no response stream.
        return body == null ? null : new String(body, UTF_8);
    }
}
