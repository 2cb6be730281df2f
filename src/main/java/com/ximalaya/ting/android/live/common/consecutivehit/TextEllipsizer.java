/*
 * Shortens display text only when Build.MANUFACTURER equals one fixed string and returns it
 * unchanged on every other device. The one-argument form uses a maximum length of 6. If shortening
 * throws, the exception is printed and reported to LogAspect through a join point built once in
 * the static block, and the text held so far is returned.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

public class TextEllipsizer {
    private static JoinPoint.StaticPart tracePoint = null;

    static {
        initTracePoint();
    }

    private static void initTracePoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GiftPopUtil.java", TextEllipsizer.class);
        tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 32);
    }

    public String ellipsize(String text) {
        return ellipsize(text, 6);
    }

    // Text is only cut down on Gionee devices.
    public String ellipsize(String text, int maxLength) {
        String result = text;
        // Null and empty input both give an empty string, before any device check.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        if (!"GiONEE".equals(getManufacturer())) {
            return result;
        }
        try {
            String ellipsized;
            // With maxLength 6, "abcdefgh" becomes "abcdef..."; "abcdef", which has exactly 6
            // characters, also gets the suffix; "abc" is returned as is.
            if (text.length() >= maxLength) {
                result = text.substring(0, maxLength);
                ellipsized = result + "...";
            } else {
                ellipsized = text;
            }
            result = ellipsized;
        } catch (Exception e) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(TextEllipsizer.tracePoint, this, e);

            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }

        return result;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        String result = manufacturer;
        // A null or empty manufacturer becomes an empty string, so callers can compare the result
        // without a null check.
        if (TextUtils.isEmpty(manufacturer)) {
            result = "";
        }

        return result;
    }
}
