package com.ximalaya.ting.android.host.manager.activity;

import android.app.Activity;

import com.ximalaya.ting.android.host.activity.web.WebActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's activities that are alive, so that some of them (the web pages) can be closed at once.
 */
public class ActivityManager {
    private static final List<Activity> sActivities = new CopyOnWriteArrayList<>();

    public static void addActivity(Activity activity) {
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * Closes every web page activity.
     */
    public static void finishWebActivity() {
        for (Activity activity : sActivities) {
            if (activity instanceof WebActivity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
