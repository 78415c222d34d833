/*
 * Checked exception carrying only a message; ShakeRequest wraps transport failures in it.
 */
package com.veltezo.finance.net.http.request;

/**
 * 网络请求失败（没有收到服务器的应答）
 */
public class NetworkException extends Exception {

	public NetworkException(String message) {
		super(message);
	}
}
