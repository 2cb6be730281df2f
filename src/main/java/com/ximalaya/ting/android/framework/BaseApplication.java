package com.ximalaya.ting.android.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ximalaya.ting.android.framework.util.ActivityManagerDetacher;
import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application: holds the process's application instance, the main activity and the
 * open account (login) activities, for code that has no context of its own at hand. It runs the
 * app's set-up once the user lets the app start (init, which calls initApp once) and its tear-down
 * on exit, and tells listeners when the app goes to the background and comes back.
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

    /**
     * The process LoadResActivity runs in while the secondary dex files are prepared.
     */
    public static final String PROCESS_SUFFIX_LOAD_DEX = ":mini";

    private static WeakReference<Activity> sMainActivity;
    private static final List<Activity> sAccountActivities = new ArrayList<>();

    private boolean mInited;
    private final List<ActivityManagerDetacher.AppStatusListener> mAppStatusListeners = new ArrayList<>();
    private int mStartedActivityCount;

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

    /**
     * True in the process that only prepares the secondary dex files (LoadResActivity's): the app's
     * own set-up is skipped there.
     */
    public boolean quickStart() {
        String processName = ProcessUtil.getProcessName(this);
        return processName != null && processName.endsWith(PROCESS_SUFFIX_LOAD_DEX);
    }

    /**
     * Runs the app's set-up ({@link #initApp()}) once: the splash, the main page and the privacy
     * dialog all call this, the first call does the work.
     */
    public void init() {
        if (mInited) {
            return;
        }
        mInited = true;
        initApp();
    }

    /**
     * The app's set-up, run once by {@link #init()}.
     */
    public void initApp() {
    }

    /**
     * Tears the app down (the user left it for good); a later {@link #init()} sets it up again.
     */
    public void exit() {
        exitApp();
        mInited = false;
    }

    /**
     * The app's tear-down, run by {@link #exit()}.
     */
    protected void exitApp() {
    }

    /**
     * Tells the listener each time the app goes to the background (its last started activity
     * stops) and comes back (an activity starts again).
     */
    public void addAppStatusListener(ActivityManagerDetacher.AppStatusListener listener) {
        synchronized (mAppStatusListeners) {
            if (listener == null || mAppStatusListeners.contains(listener)) {
                return;
            }
            if (mAppStatusListeners.isEmpty()) {
                registerActivityLifecycleCallbacks(mAppStatusCallbacks);
            }
            mAppStatusListeners.add(listener);
        }
    }

    public void removeAppStatusListener(ActivityManagerDetacher.AppStatusListener listener) {
        synchronized (mAppStatusListeners) {
            mAppStatusListeners.remove(listener);
        }
    }

    private List<ActivityManagerDetacher.AppStatusListener> appStatusListeners() {
        synchronized (mAppStatusListeners) {
            return new ArrayList<>(mAppStatusListeners);
        }
    }

    private final ActivityLifecycleCallbacks mAppStatusCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivityCount++;
            if (mStartedActivityCount == 1) {
                for (ActivityManagerDetacher.AppStatusListener listener : appStatusListeners()) {
                    listener.onAppGoToForeground(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mStartedActivityCount > 0) {
                mStartedActivityCount--;
            }
            if (mStartedActivityCount == 0) {
                for (ActivityManagerDetacher.AppStatusListener listener : appStatusListeners()) {
                    listener.onAppGoToBackground(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
