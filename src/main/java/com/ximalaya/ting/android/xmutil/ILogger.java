package com.ximalaya.ting.android.xmutil;

/**
 * Where a library's log lines go (priority as in android.util.Log).
 */
public interface ILogger {
    void writeLog(int priority, String tag, String msg);

    void writeLog(int priority, String tag, String msg, Throwable tr);
}
