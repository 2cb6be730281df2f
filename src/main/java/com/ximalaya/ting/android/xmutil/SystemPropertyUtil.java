/*
 * Reads Android system properties by reflectively calling get(String, String) on
 * android.os.SystemProperties and caching the Method after the first successful lookup. Any
 * failure is logged and the caller's default is returned.
 */
package com.ximalaya.ting.android.xmutil;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemPropertyUtil {

    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    private static final String GET_METHOD_NAME = "get";
    private static final String EMPTY_VALUE = "";
    private static volatile Method cachedGetMethod;

    public static String getProperty(String key, String def) {
        String value = def;

        // A null or empty key returns the default without any reflection.
        if (TextUtils.isEmpty(key)) {
            return value;
        }

        try {
            // Double-checked locking on the volatile field runs the lookup under the class lock; a
            // failed lookup leaves the field null, so the next call tries again.
            if (cachedGetMethod == null) {
                synchronized (SystemPropertyUtil.class) {
                    if (cachedGetMethod == null) {
                        Class<?> systemProp = Class.forName(SYSTEM_PROPERTIES_CLASS);
                        cachedGetMethod = systemProp.getMethod(GET_METHOD_NAME,
                                new Class[]{String.class, String.class});
                        cachedGetMethod.setAccessible(true);
                    }
                }
            }

            Object invoked = cachedGetMethod.invoke(null, new Object[]{key, def});
            value = (String) invoked;
        } catch (Exception e) {
            XmLogger2.log(e);
        }
        return value;
    }

    /**
     * Uses an empty string as the default.
     */
    public static String getProperty(final String key) {
        return getProperty(key, EMPTY_VALUE);
    }
}
