package com.veltezo.finance.common;

/**
 * The fap-web server that the net.http requests go to. It starts at the default server of the settings screen,
 * which switches it.
 */
public class ServerConfig {

	private static final ServerConfig INSTANCE = new ServerConfig();

	private String serverUrl = "http://finance.example/fap-web";

	/** 设备指纹及其追踪号, 取得后供支付使用 */
	private String fingerPrint;

	private String traceId;

	public static ServerConfig getInstance() {
		return INSTANCE;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getFingerPrint() {
		return fingerPrint;
	}

	public void setFingerPrint(String fingerPrint) {
		this.fingerPrint = fingerPrint;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
}
