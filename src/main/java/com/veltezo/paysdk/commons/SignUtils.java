/*
 * Hashes a sorted parameter string with a key, so the same non-empty parameters give the same
 * signature whatever the map's order.
 */
package com.veltezo.paysdk.commons;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按名字排序，去掉值为 null 或空的，拼成 k1=v1&k2=v2&key=密钥，取 UTF-8 的 MD5（32 位小写十六进制）。
 */
public class SignUtils {

    public static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in natural string order: {b=2, a=1, c=""} becomes "a=1&b=2&key=K"
        // before hashing.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            // %032x pads with leading zeros, so a digest that starts with zero bytes still gives
            // 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException("md5 sign error", e);
        }
    }
}
