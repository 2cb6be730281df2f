/*
 * Builds text from request data: sortedQuery joins a map into a key-sorted query string, md5Hex
 * turns bytes into a lowercase hex MD5 digest, and join glues an array with a separator.
 * sortedQuery and join return "" for a null input.
 */
package com.ximalaya.ting.android.upload.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Text helpers of the uploader.
 */
public final class StringUtils {

    /**
     * "k1=v1&k2=v2" with the keys in order; null values are left out.
     */
    public static String sortedQuery(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Keys pass through String.valueOf into a TreeMap, so they are ordered as text: {b=2, a=1,
        // c=null} gives "a=1&b=2", and keys 10 and 9 sort as "10" before "9".
        for (Map.Entry<String, Object> entry : toStringKeys(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static Map<String, Object> toStringKeys(Map<?, ?> params) {
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            map.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return map;
    }

    public static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two lowercase digits, high nibble first; the 0xf masks drop the
                // sign, so byte -1 gives "ff" and byte 5 gives "05".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String join(String[] array, String sep) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            // A null element is appended as "null".
            sb.append(array[i]);
        }
        return sb.toString();
    }
}
