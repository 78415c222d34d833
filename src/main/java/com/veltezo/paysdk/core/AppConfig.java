/*
 * Holds the pay SDK server address, the public key and the financing server address in one shared
 * instance created when the class loads. The setters must run before any code copies these values
 * into fixed strings.
 */
package com.veltezo.paysdk.core;

public class AppConfig {
	private String sdkServer;
	private String veltezoPublicKey;
	private String veltezoFinancingServer;
	/**
	 * Created eagerly; each getter returns null until its setter has been called.
	 */
	private static AppConfig config = new AppConfig();
	
	public static AppConfig getConfig(){
		return config;
	}
	
	public String getPaySDKServer(){
		
		return sdkServer;
	}
	
	public void setPaySDKServer(String server){
		this.sdkServer = server;
	}

	public String getVeltezoPublicKey() {
		return veltezoPublicKey;
	}

	public void setVeltezoPublicKey(String veltezoPublicKey) {
		this.veltezoPublicKey = veltezoPublicKey;
	}

	public String getVeltezoFinancingServer() {
		return veltezoFinancingServer;
	}

	public void setVeltezoFinancingServer(String veltezoFinancingServer) {
		this.veltezoFinancingServer = veltezoFinancingServer;
	}

	
	
	
	
	
}
