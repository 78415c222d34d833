/*
 * Request body for a registration call, gathering ids, the platform, the OS version, a device
 * token, the uid and a list of topic maps.
 */
package com.veltezo.finance.net.http.entity.req;

import java.util.ArrayList;
import java.util.Map;

public class ReqTUISONGRegistEntity {

	private String m_regid;
	private String device_id;
	/**
	 * Primitive int, so an unset platform reads 0.
	 */
	private int platform;
	private String os_version;
	private String device_token;
	private String uid;
	/**
	 * Each topic is a string-to-string map, and the list is declared as ArrayList rather than
	 * List, so setTopicList accepts only that type.
	 */
	private ArrayList<Map<String, String>> topicList;

	public String getDevice_id() {
		return device_id;
	}

	public String getDevice_token() {
		return device_token;
	}

	public String getM_regid() {
		return m_regid;
	}

	public String getOs_version() {
		return os_version;
	}

	public int getPlatform() {
		return platform;
	}

	public ArrayList<Map<String, String>> getTopicList() {
		return topicList;
	}

	public String getUid() {
		return uid;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	public void setM_regid(String m_regid) {
		this.m_regid = m_regid;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through this object.
	 */
	public void setTopicList(ArrayList<Map<String, String>> topicList) {
		this.topicList = topicList;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
