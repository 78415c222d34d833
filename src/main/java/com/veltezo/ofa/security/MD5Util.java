/*
 * Hashes text with MD5 over its UTF-8 bytes and renders the 16-byte digest as a 32-character
 * lower-case hex string.
 */
package com.veltezo.ofa.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string (UTF-8) as 32 lower-case hex digits.
 */
public final class MD5Util {

    private MD5Util() {
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xf removes sign extension from negative bytes, e.g. byte 0xA3
                // (-93) yields 'a' then '3'.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
