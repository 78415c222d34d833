package com.veltezo.ofa.httpclient;

import com.google.gson.Gson;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Text parameters of a request, sent as a URL-encoded form body or query string (UTF-8).
 */
public class RequestParams {

    /** Parameter name to value; a List value stands for several values of one name. */
    protected final Map<String, Object> urlParamsWithObjects = new LinkedHashMap<String, Object>();

    public RequestParams() {
    }

    /**
     * One parameter per non-null, non-static field of the bean and its superclasses: numbers,
     * booleans, characters and strings as text, anything else as JSON.
     */
    public RequestParams(Object bean) {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value == null) {
                        continue;
                    }
                    if (value instanceof String || value instanceof Number || value instanceof Boolean
                            || value instanceof Character) {
                        put(field.getName(), String.valueOf(value));
                    } else {
                        put(field.getName(), new Gson().toJson(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    public RequestParams(String key, String value) {
        put(key, value);
    }

    /** Sets the parameter, replacing earlier values; null keys and values are ignored. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsWithObjects.put(key, value);
        }
    }

    /** Sets the parameter to the value's text; null keys and values are ignored. */
    public void put(String key, Object value) {
        if (key != null && value != null) {
            urlParamsWithObjects.put(key, value);
        }
    }

    /** File upload (multipart) is not supported: always throws UnsupportedOperationException. */
    public void put(String key, File file) throws FileNotFoundException {
        throw new UnsupportedOperationException("file parameters are not supported");
    }

    /** File upload (multipart) is not supported: always throws UnsupportedOperationException. */
    public void put(String key, File file, String contentType) throws FileNotFoundException {
        throw new UnsupportedOperationException("file parameters are not supported");
    }

    /** Stream upload (multipart) is not supported: always throws UnsupportedOperationException. */
    public void put(String key, InputStream stream) {
        throw new UnsupportedOperationException("stream parameters are not supported");
    }

    /** Stream upload (multipart) is not supported: always throws UnsupportedOperationException. */
    public void put(String key, InputStream stream, String name) {
        throw new UnsupportedOperationException("stream parameters are not supported");
    }

    /** Stream upload (multipart) is not supported: always throws UnsupportedOperationException. */
    public void put(String key, InputStream stream, String name, String contentType) {
        throw new UnsupportedOperationException("stream parameters are not supported");
    }

    /** Adds one more value under the key, keeping the values already there. */
    @SuppressWarnings("unchecked")
    public void add(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        Object old = urlParamsWithObjects.get(key);
        if (old == null) {
            urlParamsWithObjects.put(key, value);
        } else if (old instanceof List) {
            ((List<Object>) old).add(value);
        } else {
            List<Object> values = new ArrayList<Object>();
            values.add(old);
            values.add(value);
            urlParamsWithObjects.put(key, values);
        }
    }

    /** The parameters as name/value pairs, one pair per value. */
    protected List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, Object> entry : urlParamsWithObjects.entrySet()) {
            if (entry.getValue() instanceof List) {
                for (Object value : (List<?>) entry.getValue()) {
                    list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(value)));
                }
            } else {
                list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        return list;
    }

    /** getParamsList() URL-encoded (UTF-8) as name=value pairs joined by '&'. */
    protected String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (BasicNameValuePair pair : getParamsList()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The encoded form that is sent: same as getParamString(). */
    @Override
    public String toString() {
        return getParamString();
    }
}
