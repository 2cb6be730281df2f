/*
 * Lifecycle entry point for the page start-time monitoring module, reached as a lazily created
 * singleton. init and release write the static switches isEnable, sDebugAble and sIModuleLogger.
 * They always do it on the main thread: directly when already there, otherwise by posting
 * ModuleInitTask or ModuleReleaseTask to a main-looper Handler. release also clears PageMonitor's
 * timers. Reading these statics from another thread may see values before a posted task has run.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.Map;

/**
 *
 * Description: 页面启动性能模块
 *
 */
public class ApmPageStartModule implements IApmModule {

    public static final String MODULE_NAME = "pages";  // 模块名


    /**
     * Static rather than instance state, so other code can read the switches without holding the
     * module.
     */
    public static boolean sDebugAble = false;
    public static boolean isEnable = false;
    public static IModuleLogger sIModuleLogger;

    private Handler backgroundHandler;
    private HandlerThread handlerThread;

    /**
     * The holder class creates the instance on the first call to getInstance, relying on JVM
     * class-initialization locking for one-time creation.
     */
    public static ApmPageStartModule getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static ApmPageStartModule instance = new ApmPageStartModule();
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void saveData(Map<String, Object> configMap) {

    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new PageAntiSerializer();
    }

    @Override
    public void init(Application context, ModuleConfig configModel, boolean debugAble, IModuleLogger iModuleLogger) {
        // A null config returns early and leaves the earlier switch values as they were.
        if (configModel == null) {
            return;
        }

        // When the caller is off the main thread, the switches change only later, once the posted
        // task runs, so init returns before they are set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runInitInUI(configModel, debugAble, iModuleLogger);
        } else {
            new Handler(Looper.getMainLooper()).post(new ModuleInitTask(this, configModel, debugAble, iModuleLogger));
        }

    }

    /**
     * Package-private and final so the posted ModuleInitTask can call it. It expects to run on the
     * main thread.
     */
    final void runInitInUI(ModuleConfig configModel, boolean debugAble, IModuleLogger iModuleLogger) {
        isEnable = configModel.isEnable();
        sDebugAble = debugAble;
        sIModuleLogger = iModuleLogger;
    }

    @Override
    public void initForDebugger(Application context, IModuleLogger iModuleLogger) {
        ModuleConfig configModel = new ModuleConfig();
        configModel.setEnable(true);
        init(context, configModel, true, iModuleLogger);
    }

    @Override
    public void release(Application context) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runReleaseInUI();
        } else {
            new Handler(Looper.getMainLooper()).post(new ModuleReleaseTask(this));
        }
    }

    /**
     * Leaves sDebugAble unchanged. A later init sets it again.
     */
    final void runReleaseInUI() {
        isEnable = false;
        sIModuleLogger = null;

        PageMonitor.clearTimers();
    }

    /**
     * Always returns null, whatever session is passed.
     */
    @Override
    public IDebugSession connectDebugger(IDebugSession session) {
        return null;
    }

}
