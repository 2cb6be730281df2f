/*
 * Three static methods with empty bodies; calling them does nothing.
 */
package com.ximalaya.ting.android.host.util;

/**
 * @Description: 空方法
 */
public class NoOpUtil {

    public static void actionC() {
    }

    public static void actionB() {
    }

    public static void actionA() {
    }
}
