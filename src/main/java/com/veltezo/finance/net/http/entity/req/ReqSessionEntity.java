/*
 * Request body that pairs an int device type with a DeviceEntity of parameters.
 */
package com.veltezo.finance.net.http.entity.req;

public class ReqSessionEntity {
	
	/**
	 * Primitive int, so it reads 0 until setDeviceType is called.
	 */
	private int deviceType;
	private DeviceEntity parameters;

	public int getDeviceType() {
		return deviceType;
	}

	public DeviceEntity getParameters() {
		return parameters;
	}

	

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setParameters(DeviceEntity parameters) {
		this.parameters = parameters;
	}

	
}
