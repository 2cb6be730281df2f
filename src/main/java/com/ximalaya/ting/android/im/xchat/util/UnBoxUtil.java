package com.ximalaya.ting.android.im.xchat.util;

/**
 * Reads the boxed numbers of the protocol messages; an absent value reads as 0.
 */
public class UnBoxUtil {

    public static long unBoxValueSafely(Long value) {
        return value == null ? 0L : value;
    }

    public static int unBoxValueSafely(Integer value) {
        return value == null ? 0 : value;
    }
}
