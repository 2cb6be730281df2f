package com.ximalaya.ting.android.xmtrace.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.xmutil.app.AppHelper;
import com.ximalaya.ting.android.xmutil.app.TaskExecutor;

import java.net.URLDecoder;

/**
 * The trace library's access to the app: its context, the top activity, the main thread and a
 * background thread, and messages for the developer.
 */
public class ContextHolder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return XMTraceApi.getInstance().getContext();
    }

    public static Context getAppContext() {
        Context context = getContext();
        return context != null ? context.getApplicationContext() : null;
    }

    public static Activity getTopActivity() {
        return AppHelper.getTopActivity();
    }

    /**
     * The activity in front, the same as {@link #getTopActivity()}.
     */
    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static int getScreenWidth() {
        Context context = getContext();
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    public static int getScreenHeight() {
        Context context = getContext();
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : 0;
    }

    /**
     * Runs the task at once on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void postTask(Runnable task) {
        TaskExecutor.execute(task);
    }

    /**
     * Whether the app is a debuggable build, where the library logs.
     */
    public static boolean isLogEnabled() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Tells the developer of a misuse, in debuggable builds only.
     */
    public static void warnInDebug(Context context, String message) {
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            XmLogger2.warn("XMTrace", message);
            showMessage(context, message);
        }
    }

    public static void showMessage(final Context context, final String message) {
        if (context == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The url-encoded parameters as text; as given when they can't be decoded.
     */
    public static String decodeParams(String params) {
        if (params == null) {
            return null;
        }
        try {
            return URLDecoder.decode(params, "UTF-8");
        } catch (Exception e) {
            return params;
        }
    }
}
