/*
 * Fans each JS SDK log message out to up to three sinks: logcat when logToLogcat is set, a file
 * writer when logToJsWriter is set and a writer was given, and an external ILogger when one was
 * given. Each sink is checked independently on every call, so flags and writers can be changed at
 * any time. LogConfig.setLogEnabled drives logToLogcat.
 */
package com.ximalaya.ting.android.hybridview;

import android.util.Log;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.ILogger;
import com.ximalaya.ting.android.xmutil.LoggerFileKeeper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JsSdkLogger {

    /**
     * Both flags default to false, so nothing reaches logcat or the file writer until they are
     * switched on.
     */
    public static boolean logToLogcat = false;
    public static boolean logToJsWriter = false;

    private static LoggerFileKeeper jsLogWriter = null;
    private static ILogger externalLogger = null;

    public static void logError(String tag, String msg) {
        if (logToLogcat) {
            Log.e(tag, msg);
        }

        if (logToJsWriter) {
            writeToJsLogWriter(tag, "ERROR", msg);
        }

        if (externalLogger != null) {
            externalLogger.writeLog(Log.ERROR, tag, msg);
        }

    }

    public static void logInfo(String tag, String msg) {
        if (logToLogcat) {
            Log.i(tag, msg);
        }

        if (logToJsWriter) {
            writeToJsLogWriter(tag, "INFO", msg);
        }
        if (externalLogger != null) {
            externalLogger.writeLog(Log.INFO, tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (logToLogcat) {
            Log.w(tag, msg);
        }

        if (logToJsWriter) {
            writeToJsLogWriter(tag, "WARN", msg);
        }
        if (externalLogger != null) {
            externalLogger.writeLog(Log.WARN, tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (logToLogcat) {
            Log.d(tag, msg);
        }

        if (logToJsWriter) {
            writeToJsLogWriter(tag, "DEBUG", msg);
        }
        if (externalLogger != null) {
            externalLogger.writeLog(Log.DEBUG, tag, msg);
        }
    }

    /**
     * The throwable goes to logcat and the external logger; the file line carries only the
     * message.
     */
    public static void logWarnWithThrowable(String tag, String msg, Throwable tr) {
        if (logToLogcat) {
            Log.w(tag, msg, tr);
        }

        if (logToJsWriter) {
            writeToJsLogWriter(tag, "WARN", msg);
        }
        if (externalLogger != null) {
            externalLogger.writeLog(Log.WARN, tag, msg, tr);
        }
    }

    /**
     * The throwable is passed only to logcat; the file writer and the external logger receive just
     * the message.
     */
    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (logToLogcat) {
            Log.e(tag, msg, tr);
        }

        if (logToJsWriter) {
            writeToJsLogWriter(tag, "ERROR", msg);
        }
        if (externalLogger != null) {
            externalLogger.writeLog(Log.ERROR, tag, msg);
        }
    }

    public static void setJsLogWriter(LoggerFileKeeper jsLogWriter) {
        JsSdkLogger.jsLogWriter = jsLogWriter;
    }

    /**
     * Writes one tab-separated line: tag Bridge, level INFO and message ok give
     * [Bridge]<tab>[INFO]<tab>ok. Errors from the writer are printed and reported to LogAspect,
     * not passed to the caller.
     */
    public static void writeToJsLogWriter(String tag, String logLevel, String msg) {
        if (jsLogWriter != null) {
            try {
                jsLogWriter.writeLog("[" + tag + "]\t[" + logLevel + "]\t" + msg);
            } catch (Throwable e) {
                JoinPoint jp = Factory.makeJP(printStackTracePoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(jp);
                }
            }
        }
    }


    /**
     * Static initializers run in textual order, so this null assignment must stay above the static
     * block that fills the field.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts(){
        Factory jp = new Factory("JsSdkLogger.java",JsSdkLogger.class);
        printStackTracePoint = jp.makeSJP("method-call",jp.makeMethodSig("1","printStackTrace","java.lang.Throwable","","","","void"),102);
    }

    public static void setExternalLogger(ILogger externalLogger) {
        JsSdkLogger.externalLogger = externalLogger;
    }
}
