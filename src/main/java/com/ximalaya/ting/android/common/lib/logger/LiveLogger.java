/*
 * Static entry point for tagged logging. Every call goes to XmLogger2, and is also stored in
 * CommonLiveLoggerCache for the on-screen log view, but only in debug builds and only after enable
 * has been called. Enabling shows the log page in the given container and starts the ANR watchdog.
 */
package com.ximalaya.ting.android.common.lib.logger;

import android.view.ViewGroup;

import com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 可以在应用中显示多tag的日志
 */
public class LiveLogger {

    /**
     * Set only by enable and never reset in this class; it gates caching together with the debug
     * flag.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        XmLogger2.log(tag, message);
        if (ConstantsOpenSdk.isDebug && enabled) {
            CommonLiveLoggerCache.getInstance().addDebug(tag, message);
        }
    }

    public static void error(String tag, String message) {
        XmLogger2.log(tag, message);
        if (ConstantsOpenSdk.isDebug && enabled) {
            CommonLiveLoggerCache.getInstance().addError(tag, message);
        }
    }

    public static void info(String tag, String message) {
        XmLogger2.log(tag, message);
        if (ConstantsOpenSdk.isDebug && enabled) {
            CommonLiveLoggerCache.getInstance().addInfo(tag, message);
        }
    }

    /**
     * 开启日志输出，需要指定容器挂载视图，建议挂载在根View下
     * @param viewGroup 用来挂载日志view的视图
     */
    public static void showLogView(ViewGroup viewGroup) {
        enable(viewGroup);
    }

    /**
     * Debug-only. It also starts the watchdog, which logs an error and does not start unless
     * called on the main thread.
     */
    public static void enable(ViewGroup viewGroup) {
        if (!ConstantsOpenSdk.isDebug) {
            return;
        }
        enabled = true;
        CommonLiveLogPage.show(viewGroup);
        AnrWatchdogThread.startWatch();


    }

}
