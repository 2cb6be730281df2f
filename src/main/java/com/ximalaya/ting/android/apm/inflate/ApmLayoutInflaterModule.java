/*
 * Plugs the inflate monitor into the APM module framework as the inflate module. init acts only in
 * debuggable apps and runs setup on the main thread, posting a ModuleInitTask when called from
 * another thread. release does the same with a ModuleReleaseTask. runInitInUIThread keeps the last
 * applied ModuleConfig and creates or stops the ApmInflaterMonitor only when the enable flag or
 * the sample interval changes. createAntiSerializer supplies the InflateAntiSerializer that turns
 * stored JSON back into InflateUploadItem.
 */
package com.ximalaya.ting.android.apm.inflate;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;
import com.ximalaya.ting.android.apmbase.util.AppInfo2;

import java.util.HashMap;
import java.util.Map;

public class ApmLayoutInflaterModule implements IApmModule {

    /**
     * Set from isDebug in runInitInUIThread; ApmInflaterMonitor checks it before writing debug
     * logs.
     */
    public static boolean DEBUG = false;

    public static final String APM_MODULE_NAME = "apm";
    public static final String INFLATER_MODULE_NAME = "inflate";
    private ApmInflaterMonitor mApmInflaterMonitor;

    private Context mAppContext;
    private ModuleConfig mModuleConfig;

    /**
     * The holder class creates the instance the first time this is called.
     */
    public static ApmLayoutInflaterModule getInstance() {
        return ApmLayoutInflaterModule.InstanceHolder.INSTANCE;
    }

    /**
     * Requires mModuleConfig to be non-null; runInitInUIThread checks that before calling.
     */
    private boolean isNewModuleConfig(ModuleConfig newConfig) {
        boolean isNewConfig = newConfig.isEnable() != mModuleConfig.isEnable() ||
                newConfig.getSampleInterval() != mModuleConfig.getSampleInterval();
        return isNewConfig;
    }

    /**
     * The context and DEBUG are updated even when config is null or unchanged, before the early
     * returns.
     */
    final void runInitInUIThread(Application application, ModuleConfig config, boolean isDebug, IModuleLogger logger) {
        mAppContext = application;
        DEBUG = isDebug;

        if (config == null) {
            return;
        }

        // The first call always initializes. Later calls with the same enable flag and interval
        // return here.
        boolean needReInit = mModuleConfig == null || isNewModuleConfig(config);
        if (!needReInit) {
            return;
        }

        mModuleConfig = config;
        if (mModuleConfig.isEnable()) {
            // Each enabled re-init builds a fresh monitor, which starts its own worker thread.
            mApmInflaterMonitor = new ApmInflaterMonitor(mModuleConfig.getSampleInterval(),
                    logger);
            mApmInflaterMonitor.start();
        } else {
            if (mApmInflaterMonitor != null) {
                mApmInflaterMonitor.stop();
            }
        }
    }

    final void runReleaseInUI() {
        if (mApmInflaterMonitor != null) {
            mApmInflaterMonitor.stop();
        }
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new InflateAntiSerializer();
    }

    @Override
    public void init(Application application, ModuleConfig config, boolean isDebug, IModuleLogger logger) {
        // Non-debuggable builds return before any setup, so no monitor runs there.
        if (!AppInfo2.isDebuggable(application)) {
            return;
        }

        // Posting from other threads keeps mModuleConfig and mApmInflaterMonitor changes on the
        // main thread only.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runInitInUIThread(application, config, isDebug, logger);
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ModuleInitTask(this, application,
                    config, isDebug, logger));
        }
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger logger) {
        // Fixed debug config: enabled, with a 20000 ms interval, passed through the normal init
        // path with debug on.
        ModuleConfig config = new ModuleConfig();
        config.setEnable(true);
        config.setSampleInterval(20000L);
        Map<String, Object> data = new HashMap<>();
        data.put("skippedCount", 30);
        config.setException(data);
        init(application, config, true, logger);
    }

    @Override
    public void release(Application application) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runReleaseInUI();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ModuleReleaseTask(this));
        }
    }

    @Override
    public String getModuleName() {
        return INFLATER_MODULE_NAME;
    }

    @Override
    public void saveData(Map<String, Object> map) {
    }


    @Override
    public IDebugSession connectDebugger(IDebugSession outPutter) {
        return null;
    }

    private static class InstanceHolder {
        private static ApmLayoutInflaterModule INSTANCE = new ApmLayoutInflaterModule();
    }
}
