/*
 * Static logging facade that sends each message to up to three sinks: Logcat while debugEnabled is
 * true, a file keeper once initFileLog has run and file logging is still enabled, and an optional
 * external ILogger. All state is static and shared process-wide. File writes are wrapped so a
 * failure only prints a stack trace, while external logger calls are not wrapped. The throwable
 * variants pass the throwable to Logcat and the external logger but write only the message text to
 * the file.
 */
package com.ximalaya.ting.android.hybridview.log;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.xmutil.ILogger;
import com.ximalaya.ting.android.xmutil.LoggerFileKeeper;

import java.io.File;
import java.io.FileNotFoundException;

/**
 *  HybridView日志工具，输出到Logcat、本地文件和外部logger
 */
public class HybridViewLogger {
    /**
     * Gates file writes; initFileLog sets it and disableFileLog clears it, while fileLogger itself
     * is kept.
     */
    private static boolean fileLogEnabled = false;
    /**
     * Created by the first initFileLog call and never reset, so getLogFile can still zip logs
     * after disableFileLog.
     */
    private static LoggerFileKeeper fileLogger;
    private static ILogger externalLogger;

    /**
     * Public and mutable; when true, every level is also echoed to Logcat.
     */
    public static boolean debugEnabled = false;
    public static void info(String tag,String info){
        if (debugEnabled){
            Log.i(tag,info);
        }
        // File lines take the form [tag], tab, [LEVEL], tab, message; any Throwable from the write
        // is caught so a failed file write does not reach the caller.
        if (fileLogEnabled&&fileLogger!=null) {
            try {
                fileLogger.writeLog("[" + tag + "]\t[INFO]\t" + info);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // The external logger receives the android.util.Log level constant matching this method.
        if(externalLogger!=null){
            externalLogger.writeLog(Log.INFO,tag,info);
        }
    }

    public static void warn(String tag,String info){
        if (debugEnabled){
            Log.w(tag,info);
        }

        if (fileLogEnabled&&fileLogger!=null) {
            try {
                fileLogger.writeLog("[" + tag + "]\t[WARN]\t" + info);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if(externalLogger!=null){
            externalLogger.writeLog(Log.WARN,tag,info);
        }
    }

    public static void debug(String tag,String info){
        if (debugEnabled){
            Log.d(tag,info);
        }

        if (fileLogEnabled&&fileLogger!=null) {
            try {
                fileLogger.writeLog("[" + tag + "]\t[DEBUG]\t" + info);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if(externalLogger!=null){
            externalLogger.writeLog(Log.DEBUG,tag,info);
        }
    }

    public static void error(String tag,String info){
        if (debugEnabled){
            Log.e(tag,info);
        }
        if (fileLogEnabled&&fileLogger!=null) {
            try {
                fileLogger.writeLog("[" + tag + "]\t[ERROR]\t" + info);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if(externalLogger!=null){
            externalLogger.writeLog(Log.ERROR,tag,info);
        }
    }

    /**
     * Logcat and the external logger get the throwable, but the file line holds only the message,
     * so stack traces never reach the local file.
     */
    public static void warnWithThrowable(String tag,String info,Throwable t){
        if (debugEnabled) {
            Log.w(tag,info,t);
        }

        if (fileLogEnabled&&fileLogger!=null) {
            try {
                fileLogger.writeLog("[" + tag + "]\t[WARN]\t" + info);
            } catch (Throwable t1) {
                t1.printStackTrace();
            }
        }

        if(externalLogger!=null){
            externalLogger.writeLog(Log.WARN,tag,info,t);
        }
    }

    public static void errorWithThrowable(String tag,String info,Throwable t){
        if (debugEnabled) {
            Log.e(tag,info,t);
        }

        if (fileLogEnabled&&fileLogger!=null) {
            try {
                fileLogger.writeLog("[" + tag + "]\t[ERROR]\t" + info);
            } catch (Throwable t1) {
                t1.printStackTrace();
            }
        }
        if(externalLogger!=null){
            externalLogger.writeLog(Log.ERROR,tag,info,t);
        }
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    /**
     * Returns early while enabled; after disableFileLog a new call re-enables writing without
     * building a new keeper, because fileLogger is already set.
     */
    public static void initFileLog(Context context){
        if (fileLogEnabled) {
            return;
        }
        fileLogEnabled = true;
        if (fileLogger == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files directory is the fallback.
            File logDir = context.getExternalFilesDir("hybrid");
            String dir;
            if (logDir != null) {
                dir = logDir.getPath();
            } else {
                dir = context.getFilesDir().getPath();
            }
            fileLogger = new LoggerFileKeeper(dir, "hybrid_core");
        }
    }

    /**
     * Returns null until initFileLog has created the keeper; otherwise returns what zipLogs
     * produces, which may throw FileNotFoundException.
     */
    public static File getLogFile() throws FileNotFoundException {
        if (fileLogger!=null){
            return fileLogger.zipLogs();
        }
        return null;
    }

    /**
     * 禁止file日志功能
     */
    public static void disableFileLog(){
        fileLogEnabled = false;
    }

    /**
     * 设置外部logger
     */
    public static void setExternalLogger(ILogger logger) {
        externalLogger = logger;
    }
}
