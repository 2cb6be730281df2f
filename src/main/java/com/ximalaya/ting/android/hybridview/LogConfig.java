/*
 * Holds the global debug-log switch. Setting it also sets JsSdkLogger.logToLogcat, so JS SDK
 * logcat output follows the same switch.
 */
package com.ximalaya.ting.android.hybridview;

public class LogConfig {
    private static boolean logEnabled;

    /**
     * 设置日志开关状态
     *
     * @param logEnabled true启用调试日志，false禁用调试日志
     */
    public static void setLogEnabled(boolean logEnabled) {
        LogConfig.logEnabled = logEnabled;
        JsSdkLogger.logToLogcat = LogConfig.logEnabled;
    }

    /**
     * 日志是否启用
     *
     * @return true已启用，false没启用
     */
    public static boolean isLogEnabled() {
        return LogConfig.logEnabled;
    }

}
