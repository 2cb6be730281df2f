/*
 * Static logging front used by the libraries. Each level method and its aliases end in println,
 * which picks a tag and turns the message into text. println writes to logcat only when isDebug is
 * set or the priority is ERROR or above. logException is quieter: it writes only in debug and only
 * at WARN. File output is separate: logToFile builds a path under the files dir of the context
 * kept by init, and writeToFile appends one line per call, opening and closing the file each time.
 */
package com.ximalaya.ting.android.xmutil;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's debug logger. Everything goes to logcat only while isDebug is set (from the debug build or
 * the "open logger" switch); the error level always does. logToFile/writeToFile append to a file.
 */
public class XmLogger2 {
    private static final String DEFAULT_TAG = "XmLogger";
    private static final String LOG_DIR = "xmlog";
    private static final String LOG_FILE = "log.txt";

    /**
     * Set by the app at run time. While it is false, every level below ERROR is dropped.
     */
    public static boolean isDebug = false;

    /**
     * Holds the application context when there is one, so no activity is kept statically. It stays
     * null until init, and until then logToFile(String) does nothing.
     */
    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isDebug() {
        return isDebug;
    }

    private static String text(Object msg) {
        // A Throwable passed as the message is logged with its full stack trace. Anything else,
        // null included, goes through String.valueOf, so null prints as "null".
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    private static void println(int priority, String tag, Object msg) {
        // Log.ERROR is 6 and Log.ASSERT is 7, so error-level calls print even with isDebug false,
        // while DEBUG, INFO and WARN need the flag. A null tag falls back to DEFAULT_TAG.
        if (isDebug || priority >= Log.ERROR) {
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, text(msg));
        }
    }

    public static void log(Object msg) {
        println(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void log(String tag, Object msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void print(Object msg) {
        log(msg);
    }

    public static void print(String tag, Object msg) {
        log(tag, msg);
    }

    public static void logObject(Object msg) {
        log(msg);
    }

    public static void logMessage(Object msg) {
        log(msg);
    }

    public static void logMessage(String tag, Object msg) {
        log(tag, msg);
    }

    public static void logTag(String tag, Object msg) {
        log(tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        log(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logDebug(Object msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void d(Object msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void a(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void info(String tag, Object msg) {
        println(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logInfo(Object msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void c(String tag, Object msg) {
        info(tag, msg);
    }

    /**
     * Goes through log, so verbose messages are written at DEBUG priority, not VERBOSE.
     */
    public static void verbose(String tag, Object msg) {
        log(tag, msg);
    }

    public static void logTagged(String tag, Object msg) {
        log(tag, msg);
    }

    public static void logDetail(String tag, Object msg) {
        log(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        println(Log.WARN, tag, msg);
    }

    public static void error(String tag, Object msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        // The message and the stack trace become one logcat entry separated by a newline; through
        // string concatenation a null msg shows as "null".
        println(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void error(Object msg) {
        println(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void logError(Object msg) {
        error(msg);
    }

    public static void logError(String tag, Object msg) {
        error(tag, msg);
    }

    public static void b(String tag, Object msg) {
        error(tag, msg);
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logException(Throwable e) {
        // A null throwable is ignored. Outside debug nothing is written, not even at error level.
        if (isDebug && e != null) {
            Log.w(DEFAULT_TAG, e);
        }
    }

    /**
     * Appends the message to the logger's file in the app's files dir (needs init).
     */
    public static void logToFile(String msg) {
        if (sContext == null) {
            return;
        }
        // The directory is created on demand. If it cannot be made, the message is dropped without
        // notice.
        File dir = new File(sContext.getFilesDir(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        writeToFile(msg, new File(dir, LOG_FILE));
    }

    /**
     * Appends the message to the given file.
     */
    public static void logToFile(String msg, File file) {
        writeToFile(msg, file);
    }

    public static void writeToFile(String msg, File file) {
        if (file == null) {
            return;
        }
        File parent = file.getParentFile();
        // Missing parent directories are created here. If that fails, the FileWriter below throws
        // the IOException that the catch handles.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileWriter writer = null;
        try {
            // The true argument opens the file in append mode, so each call adds the message plus
            // one newline at the end of the file.
            writer = new FileWriter(file, true);
            writer.write(msg);
            writer.write('\n');
        } catch (IOException e) {
            logException(e);
        } finally {
            // Closing in finally releases the file even when a write throws; a failing close is
            // ignored.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
