/*
 * Persists the crash monitoring switch as a boolean under "crash_open" through SharedPrefsUtil.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 * 崩溃设置相关, 是否打开崩溃监控.
 */
public class CrashSettings {
    /**
     * 是否开启崩溃监控
     */
    public static boolean isCrashOpen(Context context) {
        // Returns false until setCrashOpen has stored a value, so monitoring starts off.
        return SharedPrefsUtil.getBoolean(context, "crash_open", false);
    }

    /**
     * 设置崩溃监控开关
     *
     * @param crashOpen 崩溃监控是否打开
     */
    public static void setCrashOpen(Context context, boolean crashOpen) {
        SharedPrefsUtil.putBoolean(context, "crash_open", crashOpen);
    }
}
