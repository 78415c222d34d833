/*
 * Returns the "data" member of a JSON object as a string, or null when it is missing; the argument
 * must not be null.
 */
package com.veltezo.finance.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversionJson {
	
	public static String conversionJsonToString(JSONObject json){
		String jsonString = null;
		try {
			JSONObject jsonObject = new JSONObject(json.toString());
			// getString also converts a non-string value, such as a nested object, to its text
			// form.
			jsonString = jsonObject.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	} 

}
