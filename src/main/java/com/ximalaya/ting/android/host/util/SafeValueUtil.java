/*
 * Forwards int unboxing with a default, and long parsing, to the matching SafeArgs methods.
 */
package com.ximalaya.ting.android.host.util;

/**
 * 取值时不抛异常的转换，交给 {@link SafeArgs}。
 */
public class SafeValueUtil {

    public static int unboxIntOrDefault(Integer value) {
        return SafeArgs.unboxIntOrDefault(value);
    }

    public static long parseLongSafe(String value) {
        return SafeArgs.parseLongSafe(value);
    }
}
