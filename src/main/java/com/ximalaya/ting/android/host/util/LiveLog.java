/*
 * Logs to Logcat under one tag and throws on demand, but only while ConstantsOpenSdk.isDebug is
 * true; otherwise every call does nothing.
 */
package com.ximalaya.ting.android.host.util;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class LiveLog {

    public static final String TAG = "XM_LIVE_APP";

    public static void debug(String message) {
        if (ConstantsOpenSdk.isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void error(String message) {
        if (ConstantsOpenSdk.isDebug) {
            Log.e(TAG, message);
        }
    }

    /**
     * debug模式，如果条件有效，直接让逻辑Crash，逼着开发查找问题
     *
     * @param isValidateCondition 校验是否 这个条件是一个无效的条件
     * @param message             crash之前的打印 信息
     */
    public static void debugCrash(boolean isValidateCondition, String message) {
        if (ConstantsOpenSdk.isDebug) {
            if (isValidateCondition) {
                // The unchecked exception, prefixed "postDebugCrash ", propagates to the caller.
                throw new RuntimeException("postDebugCrash " + message);
            }
        }
    }
}
