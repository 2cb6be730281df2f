/*
 * Static logging helpers that write only in debug builds, as reported by BuildConfig.DEBUG. Most
 * helpers funnel into logMessage, which writes to logcat under the tag Logger and, when a Handler
 * has been set, also forwards the text as a Message with what LOG_MESSAGE_WHAT and the text in
 * obj. debug instead logs straight to logcat under the caller's tag.
 */
package com.ximalaya.ting.android.liveav.lib.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ximalaya.ting.android.liveav.lib.BuildConfig;

public class Logger2 {

    public static final String TAG = "Logger";

    public static final int LOG_MESSAGE_WHAT = 11;

    private static final boolean ENABLE_LOG = true;
    private static Handler handler;

    // 是否开启日志
    public static boolean isLogEnabled() {

        return BuildConfig.DEBUG;
    }

    /**
     * 在此方法中打印日志
     */
    public static void debug(String methodName,String message) {
        if (!isLogEnabled()) {
            return;
        }
        Log.d(methodName,message);
    }


    public static void log(String txt) {
        if(!isLogEnabled()){
            return;
        }
        logMessage(false, txt);
    }

    public static void logWithTag(String tag, String txt) {
        if(!isLogEnabled()){
            return;
        }
        logObjects(false, tag, txt);
    }


    /**
     * Concatenates items with no separator; a null array gives an empty message and null items
     * print as null. isDebug is passed on, but logMessage does not read it.
     */
    public static void logObjects(boolean isDebug, Object... array) {
        StringBuilder stringBuilder = new StringBuilder();
        if (array != null) {
            for (Object o : array) {
                stringBuilder.append(o);
            }
        }

        logMessage(isDebug, stringBuilder.toString());
    }

    public static void logMessage(boolean isDebug, String message) {
        if (!isLogEnabled()) {
            return;
        }

        Log.d(TAG, message);

        if (handler != null) {
            // One Message per log line, handled later on the handler's own thread.
            Message msg = Message.obtain();
            msg.what = LOG_MESSAGE_WHAT;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    public static void setHandler(Handler handler) {
        Logger2.handler = handler;
    }

    /**
     * Takes the same arguments as logMessage and does nothing.
     */
    public static void logDisabled(boolean isDebug, String message) {
    }

}
