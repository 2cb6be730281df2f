package com.ximalaya.reactnative.utils;

import java.util.Map;

/**
 * Reports a React Native error: logged with its kind and meta data.
 */
public class ErrorReporter {

    public static void report(String type, Throwable e) {
        report(type, e, null);
    }

    public static void report(String type, Throwable e, Map<String, ?> info) {
        Logger2.error("[" + type + "] " + (info == null ? "" : info.toString()), e);
    }
}
