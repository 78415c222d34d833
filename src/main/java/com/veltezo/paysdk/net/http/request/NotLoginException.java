/*
 * Checked exception holding only a message, so callers must declare or catch it.
 */
package com.veltezo.paysdk.net.http.request;

/**
 * 服务端回答 errorCode 1830001：未登录或登录已失效。
 */
public class NotLoginException extends Exception {

    public NotLoginException(String message) {
        super(message);
    }
}
