/*
 * APM module that, in debuggable builds only, starts one scan of app storage size when the app
 * goes to the background. init moves to the main thread if needed, through InitRunnable.
 * runInitInUIThread then stores the config and registers a ForegroundTracker, and that tracker
 * calls startCheckFileSize when no started activity remains. startCheckFileSize acts at most once
 * per module instance. It starts an ApmFileSizeMonitor only when no scan time is stored yet, or
 * the stored time is older than three days plus a random 0 to 71 hours.
 */
package com.ximalaya.ting.android.apm.files;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;
import com.ximalaya.ting.android.apmbase.util.AppInfo2;

import java.util.Map;
import java.util.Random;

/**
 * 文件大小评估
 */
public class ApmFileSizeModule implements IApmModule {
    /**
     * Static and read by ApmFileSizeMonitor.debugLog; every runInitInUIThread call overwrites it,
     * before any early return.
     */
    static boolean DEBUG = false;
    static final String FILES_MODULE_NAME = "filesize";
    static final String APM_MODULE_NAME = "apm";
    private static final String APM_SAVE_SP_FILE = "apm_file_size_module";
    private static final String APM_SAVE_SP_FILE_SAVE_KEY = "apm_file_size_module_save_key";
    /**
     * 3 * 24 * 3600 * 1000 = 259,200,000 ms, which fits in an int, so the int multiplication does
     * not overflow before it widens to long.
     */
    private static final long CHECK_BETWEEN_DAY = 3 * 24 * 3600 * 1000;
    private static final long ONE_HOUR = 3600 * 1000;
    private Context mAppContext;
    private ModuleConfig mModuleConfig;
    private IModuleLogger mIModuleLogger;
    private boolean mHasCheckFileSize = false;

    private int getRandomHour() {
        // Returns 0 to 71, so startCheckFileSize adds between 0 and 71 hours to the three-day
        // interval.
        return new Random().nextInt(24 * 3);
    }

    @Override
    public void saveData(Map<String, Object> data) {

    }

    /**
     * Only the enable flag is compared, so a new config that differs in anything else counts as
     * unchanged and runInitInUIThread returns early.
     */
    private boolean isNewModuleConfig(ModuleConfig newConfig) {
        // 容错，主要是enable变化的情况
        boolean diff = newConfig.isEnable() != mModuleConfig.isEnable();
        return diff;
    }

    final void runInitInUIThread(Application application, ModuleConfig newConfig, boolean isDebug, IModuleLogger logger) {
        this.mAppContext = application;
        DEBUG = isDebug;
        if (newConfig == null) {
            return;
        }
        // The config is replaced on the first call or when the enable flag flips. The logger is
        // set and a tracker is registered only when the new config is enabled.
        boolean isFirstInit = mModuleConfig == null;
        boolean isConfigChanged = !isFirstInit && isNewModuleConfig(newConfig);

        if (!isFirstInit && !isConfigChanged) {
            return;
        }

        mModuleConfig = newConfig;
        if (!mModuleConfig.isEnable()) {
            return;
        }
        mIModuleLogger = logger;
        application.registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    private void startCheckFileSize() {
        // The flag is set before the conditions are tested, so a missing context or a disabled
        // config still uses up the one check for this instance.
        if (!mHasCheckFileSize) {
            mHasCheckFileSize = true;
            if (mAppContext != null && mModuleConfig != null && mModuleConfig.isEnable()) {
                SharedPreferences prefs = mAppContext.getSharedPreferences(APM_SAVE_SP_FILE, Context.MODE_PRIVATE);
                long lastSaveTime = prefs.getLong(APM_SAVE_SP_FILE_SAVE_KEY, 0);
                long now = System.currentTimeMillis();
                long duration = now - lastSaveTime;
                long randomValue = (long)getRandomHour() * ONE_HOUR;
                long isCheckStartTimeDiff = CHECK_BETWEEN_DAY + randomValue;
                // A stored value of 0 means no scan was ever recorded. Example: last scan 80 hours
                // ago with a random 10 gives a limit of 72 + 10 = 82 hours, so there is no scan;
                // with a random 5 the limit is 77 hours, so the scan runs.
                if (lastSaveTime == 0 || duration > isCheckStartTimeDiff) {
                    new ApmFileSizeMonitor(mAppContext, mIModuleLogger).start();
                    // The time is stored when the scan is queued, not when it finishes, because
                    // the monitor's work runs later on an AsyncTask thread.
                    prefs.edit().putLong(APM_SAVE_SP_FILE_SAVE_KEY, System.currentTimeMillis()).apply();
                }
            }
        }
    }

    @Override
    public void init(Application application, ModuleConfig newConfig, boolean isDebug, IModuleLogger logger) {
        // Non-debuggable builds stop here, so the module stays inactive even when it is called
        // through initForDebugger.
        if (!AppInfo2.isDebuggable(application)) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            //已经在UI线程了
            runInitInUIThread(application, newConfig, isDebug, logger);
        } else {
            // Off the main thread, the arguments are packed into InitRunnable and replayed on the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new InitRunnable(this, application, newConfig, isDebug, logger));
        }
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger moduleLogger) {
        ModuleConfig config = new ModuleConfig();
        config.setEnable(true);
        init(application, config, true, moduleLogger);
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession debugSession) {
        return null;
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return null;
    }

    @Override
    public void release(Application application) {

    }

    @Override
    public String getModuleName() {
        return FILES_MODULE_NAME;
    }

    class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Counts activities between onStart and onStop. Only activities started after registration
         * are seen.
         */
        private int startedCount = 0;

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedCount--;
            // Zero means no started activity remains, that is, the app has gone to the background.
            if (startedCount == 0) {
                startCheckFileSize(); // 回到后台事件触发
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }


        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
