package com.veltezo.finance.net.http.entity;

import com.google.gson.Gson;

/**
 * JSON to and from the request and response entities of net.http.
 */
public class JSONSerializable {

	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	public static String toJson(Object entity) {
		return GSON.toJson(entity);
	}
}
