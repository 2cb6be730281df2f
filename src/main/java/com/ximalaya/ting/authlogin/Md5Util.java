/*
 * Computes MD5 digests as 32-character lowercase hex strings, and returns null instead of throwing
 * on any failure.
 */
package com.ximalaya.ting.authlogin;

import java.security.MessageDigest;

public class Md5Util {
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String text) {
        try {
            // Uses the platform default charset. A null text throws inside the try and yields
            // null.
            return md5Hex(text.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] results = messageDigest.digest();
            int i;
            char ch[] = new char[32];
            int index = 0;
            for (i = 0; i < 16; ++i) {
                byte temp = results[i];
                // The byte widens to a sign-extended int, so the mask keeps only the high nibble:
                // byte 0xAB gives 'a' then 'b', and byte -1 gives 'f' then 'f'.
                ch[index++] = HEX_DIGITS[temp >>> 4 & 0xf];
                ch[index++] = HEX_DIGITS[temp & 0xf];
            }
            return new String(ch);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
