/*
 * Process-wide monitor that turns stat maps into reports on a lazily started background thread.
 * init supplies the cache and logger, setEnabled and setDebug set flags, and report posts a
 * ReportTask to the worker once the prerequisites hold. The worker is torn down by release, called
 * directly or through a delayed main-thread message that ReportTask schedules and
 * ReleaseMessageCallback handles. ReportTask reads debug, cache, logger and mainHandler directly.
 */
package com.ximalaya.ting.android.xmnetmonitor.im;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.service.ICache;
import com.ximalaya.ting.android.apmbase.service.ObservableCache;
import com.ximalaya.ting.android.apmbase.service.ServiceManager;

import java.util.Map;

class PersistentConnectionMonitor {

    /**
     * Compared by identity in the release message, so only messages carrying this exact object
     * trigger a release.
     */
    static final Object RELEASE_TOKEN = new Object();
    /**
     * Idle delay of 60 000 ms after a report before the worker thread is released.
     */
    static final int REPORT_INTERVAL_MS = 60 * 1000;
    static final int RELEASE_WHAT = 1;

    private static volatile PersistentConnectionMonitor instance;

    boolean debug;
    ICache cache;
    IModuleLogger logger;
    /**
     * Main-looper handler whose callback quits the worker thread when the delayed release message
     * arrives.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper(), new ReleaseMessageCallback(this));

    private HandlerThread thread;
    private Handler threadHandler;
    private boolean enabled;

    private PersistentConnectionMonitor() {
    }

    /**
     * The thread is created before its handler because the handler needs the thread's looper;
     * after release both are null and a new thread is started.
     */
    private void startWorker() {
        if (thread == null) {
            thread = new HandlerThread("apm_im_net");
            thread.start();
            if (debug) {
                Log.d(IMNetworkModule.MODULE_NAME, "report thread start");
            }
        }
        if (threadHandler == null) {
            threadHandler = new Handler(thread.getLooper());
        }
    }

    /**
     * Double-checked locking on the volatile field creates the single instance once.
     */
    public static PersistentConnectionMonitor getInstance() {
        if (instance == null) {
            synchronized (PersistentConnectionMonitor.class) {
                if (instance == null) {
                    instance = new PersistentConnectionMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Reports are dropped until setEnabled(true) has been called and init has received a non-null
     * context and logger.
     */
    private boolean isDisabled() {
        return !enabled || cache == null || logger == null;
    }

    void release() {
        // quitSafely, available from API 18, lets tasks that are already due finish before the
        // looper stops.
        if (thread != null && Build.VERSION.SDK_INT >= 18) {
            thread.quitSafely();
        }
        thread = null;
        threadHandler = null;
        if (debug) {
            Log.d(IMNetworkModule.MODULE_NAME, "PCMonitor is release");

        }

    }

    void init(Context context, IModuleLogger logger) {
        if (context != null) {
            // Fetches or creates the shared cache service named apm_data_cache; null arguments
            // keep any earlier cache or logger.
            this.cache = ServiceManager.getInstance().getServiceOrCreate(ObservableCache.class, "apm_data_cache", context);
        }
        if (logger != null) {
            this.logger = logger;
        }
        if (debug) {
            Log.d(IMNetworkModule.MODULE_NAME, "PCMonitor is init success");
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    void report(Map<String, Object> data) {
        if (debug) {
            Log.d(IMNetworkModule.MODULE_NAME, "report data: " + new Gson().toJson(data) + " , current status: "
                    + " enable: " + enabled + " isDisable: " + isDisabled());
        }
        if (isDisabled()) {
            return;
        }
        // The worker is started on demand, so a report after release brings the thread back.
        startWorker();
        threadHandler.post(new ReportTask(this, data));
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
