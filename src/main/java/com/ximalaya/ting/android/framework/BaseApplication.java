package com.ximalaya.ting.android.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application: holds the process's application instance, the main activity and the
 * open account (login) activities, for code that has no context of its own at hand.
 */
public class BaseApplication extends Application {
    /**
     * The application, set as soon as its base context is attached.
     */
    public static Application mAppInstance;
    public static BaseApplication sInstance;
    /**
     * When the process attached the application, in ms.
     */
    public static long startTime;

    private static WeakReference<Activity> sMainActivity;
    private static final List<Activity> sAccountActivities = new ArrayList<>();

    /**
     * The Application the app runs as; the subclass sets it to itself.
     */
    public Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        startTime = System.currentTimeMillis();
        mAppInstance = this;
        sInstance = this;
        realApplication = this;
    }

    public static Context getMyApplicationContext() {
        return mAppInstance;
    }

    /**
     * The most recently shown activity that is still alive (tracked by {@link AppHelper} once it is
     * initialised).
     */
    public static Activity getTopActivity() {
        return AppHelper.getTopActivity();
    }

    public static Activity getMainActivity() {
        return sMainActivity != null ? sMainActivity.get() : null;
    }

    public static void setMainActivity(Activity activity) {
        sMainActivity = activity != null ? new WeakReference<>(activity) : null;
    }

    public static void addAccountActivity(Activity activity) {
        synchronized (sAccountActivities) {
            if (activity != null && !sAccountActivities.contains(activity)) {
                sAccountActivities.add(activity);
            }
        }
    }

    public static void removeAccountActivity(Activity activity) {
        synchronized (sAccountActivities) {
            sAccountActivities.remove(activity);
        }
    }

    public static boolean isAccountActivityExist() {
        synchronized (sAccountActivities) {
            return !sAccountActivities.isEmpty();
        }
    }
}
