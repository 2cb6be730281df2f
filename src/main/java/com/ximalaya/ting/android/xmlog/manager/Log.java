/*
 * Static logging front: the five level methods all funnel into write, which, like the close and
 * flush calls, hands off to whatever LogImp setLogImp last installed. Replacing or clearing the
 * writer takes effect on the next call.
 */
package com.ximalaya.ting.android.xmlog.manager;

/**
 * Front for the log writer: entries go to the installed LogImp (Xlog once XmLogger is set up);
 * before that they are dropped.
 */
public class Log {

    /**
     * Levels rise with severity from 0 to 4; Xlog echoes them to logcat as VERBOSE plus the level,
     * so 0 gives VERBOSE and 4 gives ERROR.
     */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    /** A writer of log entries. */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();

        void appenderFlush(boolean isSync);
    }

    /**
     * Volatile and read once into a local by each method, so a concurrent setLogImp(null) cannot
     * clear it between the null check and the call.
     */
    private static volatile LogImp logImp;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    private static void write(int level, String tag, String msg) {
        LogImp imp = logImp;
        // A null message is dropped here; a null tag is passed on to the writer as it is.
        if (imp != null && msg != null) {
            imp.log(level, tag, msg);
        }
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }
}
