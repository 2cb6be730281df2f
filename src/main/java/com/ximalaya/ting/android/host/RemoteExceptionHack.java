/*
 * Suppresses the main thread's scheduled-crash message. It first reads the SCHEDULE_CRASH message
 * code from ActivityThread's inner H class by reflection. It then installs
 * RemoteExceptionHackCallback as the mCallback of the ActivityThread's mH handler. That callback
 * consumes any message carrying that code before the handler itself sees it. Only the first call
 * to installHook does anything.
 */
package com.ximalaya.ting.android.host;

import android.os.Handler;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Field;

/**
 * 屏蔽 RemoteServiceException 信息
 */

public class RemoteExceptionHack {
    private final static String tag = "RemoteExceptionHack";

    /**
     * Set before either reflective step, so a failed attempt is never retried.
     */
    private static boolean hooked = false;
    /**
     * 默认值为 134，运行时通过反射获取
     */
    static int scheduleCrashMsgWhat = 134;

    public static void installHook() {
        if (hooked) {
            return;
        }
        hooked = true;
        try {
            //使用反射获取ActivityThread中的H类中SCHEDULE_CRASH 变量
            //获取mScheduleCrashMsgWhat
            Class class_activityThread = Class.forName("android.app.ActivityThread$H");
            Field field_SCHEDULE_CRASH = class_activityThread.getDeclaredField("SCHEDULE_CRASH");
            // If this lookup fails, the default of 134 stays in place and the callback is still
            // installed using it.
            scheduleCrashMsgWhat = (int) field_SCHEDULE_CRASH.get(null);
            XmLogger2.debug(tag, "get mScheduleCrashMsgWhat success");
        } catch (Exception e) {
            XmLogger2.debug(tag, "get mScheduleCrashMsgWhat failed");
            e.printStackTrace();
        }

        try {
            //要拦截的callback
            Handler.Callback callback = new RemoteExceptionHackCallback();
            Class<?> cls_of_ActivityThread = Class.forName("android.app.ActivityThread");
            Field field_of_mH = cls_of_ActivityThread.getDeclaredField("mH");
            field_of_mH.setAccessible(true);

            Object object_activityThread = cls_of_ActivityThread.getDeclaredMethod("currentActivityThread").invoke(null);
            Object mH_hander = field_of_mH.get(object_activityThread);

            Class<?> cls_of_mHander = Class.forName("android.os.Handler");
            Field field_of_callback = cls_of_mHander.getDeclaredField("mCallback");
            field_of_callback.setAccessible(true);

            // A Handler consults mCallback before its own handleMessage, and a true return stops
            // the message there; this replaces whatever callback mH had before.
            field_of_callback.set(mH_hander, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
