package com.veltezo.finance.app.http;

import com.google.gson.Gson;

/**
 * JSON to bean conversion (Gson): JSON keys map to the bean's field names.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The bean of the given class read from the JSON text; null for empty text. Malformed JSON
     * throws Gson's JsonSyntaxException.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
