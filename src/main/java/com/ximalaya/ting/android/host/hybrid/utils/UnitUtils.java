/*
 * Converts between px, dp and sp using a Context's display metrics, and hex-encodes bytes and MD5
 * digests. With a null Context the conversions return the input value, truncated to int for
 * pxToDp, dpToPx and pxToSp.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

import android.content.Context;
import android.util.TypedValue;

import java.security.MessageDigest;

public class UnitUtils {

    public static int pxToDp(Context context, float pxValue) {
        if (context == null)
            return (int) pxValue;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 31px at density 2.0
        // is 15.5 + 0.5 = 16.0, giving 16.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float spToPx(Context context, float spValue) {
        if (context == null)
            return spValue;
        // Goes through TypedValue, so the result follows the scaled density and therefore the
        // user's font-size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10.3dp at density 1.5 is 15.45 + 0.5 = 15.95, cast to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    private static final char[] hexDigits =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'};


    public static String bytesToHex(byte[] bytes) {
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (int j = 0; j < bytes.length; j++) {
            // High nibble first, then low; the masks avoid sign extension, so byte 0xA5 gives
            // "a5".
            buf.append(hexDigits[(bytes[j] & 0xf0) >>> 4]);
            buf.append(hexDigits[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }

    public static float pxToSp(Context context, Float pxValue) {
        if (context == null)
            return pxValue.intValue();
        // Divides by scaledDensity without rounding, e.g. 30px at 2.0 gives 15.0.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / scale);
    }

    public static String md5Hex(byte[] buf) {
        MessageDigest alga;
        try {
            alga = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // If MD5 is unavailable, the result is an empty string rather than null as in Md5Util.
            return "";
        }
        alga.update(buf);
        byte[] digesta = alga.digest();
        StringBuffer hexString = new StringBuffer();
        int i = 0;
        while (i < digesta.length) {
            int c = digesta[i];
            if (c < 0) c += 256;
            // Values below 16 get a leading zero so each byte takes two characters: 10 becomes
            // "0a".
            if (c < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(c));
            i++;
        }
        return hexString.toString();
    }
}
