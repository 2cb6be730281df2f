/*
 * Persists the log monitoring switch as a boolean under "log_info_open" through SharedPrefsUtil.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 * LogInfo设置相关, 是否打开日志监控.
 */
public class LogInfoSettings {
    /**
     * 日志监控是否打开
     */
    public static boolean isLogInfoOpen(Context context) {
        // Returns false until setLogInfoOpen has stored a value, so monitoring starts off.
        return SharedPrefsUtil.getBoolean(context, "log_info_open", false);
    }

    /**
     * 设置日志监控打开
     *
     * @param logInfoOpen 日志监控是否打开
     */
    public static void setLogInfoOpen(Context context, boolean logInfoOpen) {
        SharedPrefsUtil.putBoolean(context, "log_info_open", logInfoOpen);
    }
}
