package com.ximalaya.ting.android.live.common.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.ximalaya.ting.android.framework.BaseApplication;

/**
 * Picks a context that can still show windows: dialogs need a live activity, not the application.
 */
public class LiveContextUtil {

    /**
     * The activity behind the given context when it is alive, else the top activity, else the given
     * context itself.
     */
    public static Context getDialogContext(Context context) {
        Activity activity = findActivity(context);
        if (isAlive(activity)) {
            return activity;
        }
        Activity top = BaseApplication.getTopActivity();
        if (isAlive(top)) {
            return top;
        }
        return context;
    }

    /**
     * The given context when it is not a finished activity; otherwise the top activity, or the
     * application context as the last resort.
     */
    public static Context getValidContext(Context context) {
        Activity activity = findActivity(context);
        if (context != null && (activity == null || isAlive(activity))) {
            return context;
        }
        Activity top = BaseApplication.getTopActivity();
        if (isAlive(top)) {
            return top;
        }
        return BaseApplication.getMyApplicationContext();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
