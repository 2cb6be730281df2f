/*
 * Returns an app-level fallback when the caller's Context is null: the main activity, the top
 * activity, or the application context. A non-null context is returned unchanged, except that
 * getSafeAppContext returns its application context.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;

public class ContextUtils {

    public static Context getSafeMainActivity(Context context) {
        return context == null ? BaseApplication.getMainActivity() : context;
    }

    public static Context getSafeTopActivity(Context context) {
        return context == null ? BaseApplication.getTopActivity() : context;
    }


    public static Context getSafeAppContext(Context context) {
        return context == null ? BaseApplication.getMyApplicationContext() : context.getApplicationContext();
    }
}
