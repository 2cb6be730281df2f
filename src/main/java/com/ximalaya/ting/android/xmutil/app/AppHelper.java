/*
 * Static entry point for the Application object, main-thread and work-thread posting, foreground
 * state and the top activity. init stores the Application, starts one shared background
 * HandlerThread and registers the single ActivityLifecycleTracker, whose state getTopActivity and
 * isAppForeground then read. getApplication falls back to ActivityThread reflection and runs init
 * itself. The main-thread helpers need no setup, but the work-thread methods silently do nothing
 * until init has created workHandler, and the tracker sees no activity events until init registers
 * it.
 */
package com.ximalaya.ting.android.xmutil.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.LinkedList;

/**
 * {@link AppHelper}
 * 不需要初始化操作即可使用
 */
public class AppHelper {
    private static final String LOG_TAG = "XmAppHelper";
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    /**
     * Bound to the main looper when the class loads, so main-thread posting works before init.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    //共用工作线程
    private static Handler workHandler;
    /**
     * The one tracker for the process; init keeps it registered with at most one Application at a
     * time.
     */
    private static ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker();
    /**
     * Display density read once by pxToDp; 0 means it has not been read yet.
     */
    private static float cachedDensity = 0;
    /**
     * In debug mode a failed Application lookup throws instead of returning null.
     */
    private static boolean debug = false;

    private AppHelper() {
    }

    /**
     * Null listeners are ignored.
     */
    public static void addAppStatusListener(IOnAppStatusChangedListener l) {
        if (l != null) {
            lifecycleTracker.addStatusListener(l);
        }
    }

    public static void addOnAppStatusChangedListener(IOnAppStatusChangedListener l) {
        addAppStatusListener(l);
    }

    /**
     * 系统初始化
     *
     * @param application app instance
     */
    public static void init(Application application) {
        // Delegates with debug off, so this call also resets any debug flag set earlier.
        init(application, false);
    }

    public static void removeAppStatusListener(IOnAppStatusChangedListener l) {
        if (l != null) {
            lifecycleTracker.removeStatusListener(l);
        }
    }

    /**
     * Returns the stored Application, or looks one up through ActivityThread and hands it to init,
     * which stores it, registers the tracker and turns debug off.
     */
    public static Application getApplication() {
        if (application != null)
            return application;
        Application app = getApplicationByReflection();
        init(app);
        return app;
    }

    /**
     * The application as a context (see {@link #getApplication()}).
     */
    public static Application getContext() {
        return getApplication();
    }

    public static Activity getTopActivity() {
        return lifecycleTracker.getTopActivity();
    }

    public static boolean isAppForeground() {
        return lifecycleTracker.isAppForeground();
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Calls ActivityThread.currentActivityThread().getApplication() reflectively. A null result in
     * debug mode throws inside the try, is caught and logged, and the check after the catch then
     * throws again. Outside debug mode a null result returns null directly, and a reflective
     * failure is logged and then returns null.
     */
    private static Application getApplicationByReflection() {
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                if (isDebug()) {
                    throw new NullPointerException("u should init first");
                } else {
                    return null;
                }

            }
            return (Application) app;
        } catch (Exception e) {
            XmLogger2.log(LOG_TAG, e.getMessage());
        }
        if (isDebug()) {
            throw new NullPointerException("u should init first");
        }
        return null;
    }

    /**
     * Creates the shared background-priority thread once; later calls return early.
     */
    private static void initWorkHandler() {
        if (workHandler != null) {
            return;
        }
        HandlerThread workThread = new HandlerThread("xmutil_thread_in_xmhelper");
        workThread.setPriority(Process.THREAD_PRIORITY_BACKGROUND);
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    /**
     * @param application app
     * @param debug       boolean
     */
    public static void init(Application application, boolean debug) {
        setDebug(debug);
        initWorkHandler();
        if (AppHelper.application == null) {
            if (application == null) {
                AppHelper.application = getApplicationByReflection();
            } else {
                AppHelper.application = application;
            }
            AppHelper.application.registerActivityLifecycleCallbacks(lifecycleTracker);
        } else {
            if (application != null && application.getClass() != AppHelper.application.getClass()) {
                AppHelper.application.unregisterActivityLifecycleCallbacks(lifecycleTracker);
                lifecycleTracker.activityStack.clear();
                AppHelper.application = application;
                AppHelper.application.registerActivityLifecycleCallbacks(lifecycleTracker);
            }
        }
    }

    //内部使用
    static LinkedList<Activity> getActivityStack() {
        return lifecycleTracker.activityStack;
    }

    /**
     * 执行在核心子线程，但要注意子线程数量问题。 目前实时共享一个线程。
     *
     * @param run runnable instance
     */
    public static void postToWorkThread(Runnable run) {
        // Dropped silently when init has not yet created the work handler.
        if (run != null && workHandler != null) {
            workHandler.post(run);
        }
    }

    /**
     * 删除主线程队列中的回调
     *
     * @param run runnable to be dropped
     */
    public static void removeMainCallbacks(Runnable run) {
        if (run != null) {
            mainHandler.removeCallbacks(run);
        }
    }

    /*
     * The main-thread calls under the short names some callers use.
     */
    public static void post(Runnable run) {
        if (run != null) {
            mainHandler.post(run);
        }
    }

    public static void postDelayed(Runnable run, long delayMillis) {
        postMainDelayed(run, delayMillis);
    }

    public static void removeCallbacks(Runnable run) {
        removeMainCallbacks(run);
    }

    public static void runOnUiThread(Runnable run) {
        runOnMain(run);
    }

    public static void postMainDelayed(Runnable run, long delayMillis) {
        if (run != null) {
            mainHandler.postDelayed(run, delayMillis);
        }
    }

    /**
     * 执行在主线程队列中，如果调用该函数的线程就是主线程，则得到“立即执行”的效果
     *
     * @param run runnable instance to be executed on main thread
     */
    public static void runOnMain(Runnable run) {
        if (run != null) {
            // On the main thread the runnable runs synchronously before this method returns; on
            // any other thread it is queued.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run();
            } else {
                mainHandler.post(run);
            }
        }
    }

    public static void setDebug(boolean debug) {
        AppHelper.debug = debug;
    }

    /**
     * Divides by the cached density and truncates. Example: at density 3.0, 100 px gives 100 / 3.0
     * = 33.3, returned as 33. The first call can trigger getApplication and its reflective lookup.
     */
    public static int pxToDp(int pxValue) {
        if (cachedDensity <= 0) {
            cachedDensity = getApplication().getResources().getDisplayMetrics().density;
        }
        return (int) (pxValue / cachedDensity);
    }

    static ActivityLifecycleTracker getLifecycleTracker() {
        return lifecycleTracker;
    }

    public static void removeWorkCallbacks(Runnable r) {
        // Like postToWorkThread, these do nothing before init.
        if (r != null && workHandler != null) {
            workHandler.removeCallbacks(r);
        }
    }

    public static void postWorkDelayed(Runnable run, long delayMillis) {
        if (run != null && workHandler != null) {
            workHandler.postDelayed(run, delayMillis);
        }
    }
}
