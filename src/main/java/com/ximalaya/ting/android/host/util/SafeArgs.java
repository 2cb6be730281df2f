/*
 * Static helpers that read one value from a fragment's argument Bundle, or parse a string, without
 * throwing. A null fragment, an empty key or a missing Bundle gives a fallback: INVALID (-1) for
 * int and long, "" for String, false for boolean. The static block builds the join-point
 * descriptor that parseLongSafe passes to LogAspect after printing a parse error.
 */
package com.ximalaya.ting.android.host.util;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SafeArgs {
    private static JoinPoint.StaticPart printStackTracePoint = null;
    /**
     * Fallback for the int and long readers and unboxIntOrDefault; callers cannot tell it apart
     * from a stored -1.
     */
    public static final int INVALID = -1;

    private static void initJoinPoints() {
        Factory factory = new Factory("SafeGetter.java", SafeArgs.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 69);
    }

    static {
        initJoinPoints();
    }

    public static int getIntArg(Fragment fragment, String bundleKey) {
        if (fragment == null || TextUtils.isEmpty(bundleKey)) {
            return INVALID;
        }
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            // INVALID is passed as the default, so a key missing from an existing Bundle also
            // yields -1 rather than 0.
            return bundle.getInt(bundleKey, INVALID);
        }
        return INVALID;
    }

    public static long getLongArg(Fragment fragment, String bundleKey) {
        if (fragment == null || TextUtils.isEmpty(bundleKey)) {
            return INVALID;
        }
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            // No default is passed here, so a key missing from an existing Bundle yields Bundle's
            // 0, not INVALID.
            return bundle.getLong(bundleKey);
        }
        return INVALID;
    }

    public static String getStringArg(Fragment fragment, String bundleKey) {
        if (fragment == null || TextUtils.isEmpty(bundleKey)) {
            return "";
        }
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so this path can return null even
            // though the other fallbacks are "".
            return bundle.getString(bundleKey);
        }
        return "";
    }

    public static boolean getBooleanArg(Fragment fragment, String bundleKey) {
        if (fragment == null || TextUtils.isEmpty(bundleKey)) {
            return false;
        }
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle.getBoolean(bundleKey);
        }
        return false;
    }

    /**
     * Maps a null Integer to INVALID; e.g. null gives -1, and 7 gives 7.
     */
    public static int unboxIntOrDefault(Integer arg) {
        if (arg != null) {
            return arg;
        }
        return INVALID;
    }

    /**
     * Returns 0 whenever Long.parseLong throws: null, empty, non-numeric or out-of-range text. For
     * example "42" gives 42 and "12a" gives 0.
     */
    public static long parseLongSafe(String t) {
        long l = 0L;
        try {
            l = Long.parseLong(t);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(printStackTracePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                // The finally block makes sure LogAspect gets the join point even if printing the
                // trace throws.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        return l;
    }
}
