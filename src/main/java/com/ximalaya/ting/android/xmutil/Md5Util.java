/*
 * Hashes bytes, strings or the path part of a URL with MD5 and returns 32 lowercase hex digits, or
 * an empty string when the input is null or hashing fails.
 */
package com.ximalaya.ting.android.xmutil;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
    private final static String PAD_CHAR = "0";

    public static String md5Hex(byte[] source) {
        String md5Str = "";
        try {
            if (source != null) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(source);
                // Signum 1 makes the digest non-negative, but BigInteger drops leading zeros, so a
                // digest starting with byte 0x00 prints only 30 hex digits.
                BigInteger hash = new BigInteger(1, md5.digest());
                md5Str = hash.toString(16);
                StringBuilder padding = new StringBuilder();
                // Left-pads to 32 characters; in the 30-digit case, two zeros are prepended.
                for (int i = 32 - md5Str.length(); i > 0; i--) {
                    padding.append(PAD_CHAR);
                }
                md5Str = padding.append(md5Str).toString();
            }
        } catch (Exception exception) {
            XmLogger2.log((Object) ("md5加密出错" + exception.getMessage()));
        }
        return md5Str;
    }

    public static String md5OfString(String input) {
        // A null string yields null, unlike md5Hex, which yields an empty string.
        return input != null ? md5Hex(input.getBytes()) : input;
    }

    public static String md5OfUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int endIndex = url.indexOf("?");
        // path starts after the "scheme://" part
        int index = url.indexOf("/", 7);
        if (endIndex == -1) {
            endIndex = url.length();
        }
        if (index == -1 || index > endIndex) {
            index = endIndex;
        }
        return md5OfString(url.substring(index, endIndex));
    }
}
