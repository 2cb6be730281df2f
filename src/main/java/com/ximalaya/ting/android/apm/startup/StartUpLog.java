/*
 * Debug and error logging to Android's Log that does nothing unless the static enabled flag is on.
 * The flag starts from XmLogger2.isDebug and is replaced by setDebuggable during module init.
 */
package com.ximalaya.ting.android.apm.startup;

import android.util.Log;

import com.ximalaya.ting.android.xmutil.XmLogger2;

public class StartUpLog {
    public static final String TAG = "startup";
    public static boolean enabled = XmLogger2.isDebug;

    public static void setDebuggable(boolean debuggable) {
        enabled = debuggable;
        if (enabled) {
            logDebug("startup", "SLog debuggable is open", new Object[0]);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logDebug(String tag, String format, Object... args) {
        if (enabled) {
            // Formats only when arguments are given, so a message containing a percent sign and no
            // arguments prints verbatim; logDebug("t", "cost %d", 5) logs "cost 5".
            if (args != null && args.length > 0) {
                Log.d(tag, String.format(format, args));
            } else {
                Log.d(tag, format);
            }
        }
    }

    public static void logError(String tag, String format, Object... args) {
        if (enabled) {
            if (args != null && args.length > 0) {
                Log.e(tag, String.format(format, args));
            } else {
                Log.e(tag, format);
            }
        }
    }
}
