package com.veltezo.ofa.httpclient;

import org.apache.http.Header;

/**
 * Callbacks of one HTTP request, called on the main thread: onStart, then onSuccess or onFailure,
 * then onFinish.
 */
public interface ResponseHandlerInterface {

    void onStart();

    void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    void onFinish();
}
