package com.ximalaya.ting.android.apm;

import android.util.Base64;

/**
 * Encodes the bytes the APM writes to its files (Base64 with the given flags).
 */
public class ByteEncoder {
    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
