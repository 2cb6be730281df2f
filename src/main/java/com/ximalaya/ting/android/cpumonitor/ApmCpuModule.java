/*
 * Plugs CPU monitoring into the APM framework. init and initForDebugger set up the shared
 * CpuMonitor singleton with a sample interval and a callback that passes each Upload to the module
 * logger, and start a BusyThreadTracer alongside it. Both entry points first stop any timer and
 * tracer a previous call left running, and release stops both. Logged records are read back
 * through CpuAntiSerializer.
 */
package com.ximalaya.ting.android.cpumonitor;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.Map;

public class ApmCpuModule implements IApmModule {

    /**
     * Each init call creates a new one, and only release clears it, so the null checks cover the
     * first call and calls made after release.
     */
    private BusyThreadTracer busyThreadTracer;

    @Override
    public String getModuleName() {
        return "cpu";
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new CpuAntiSerializer();
    }

    @Override
    public void saveData(Map<String, Object> data) {

    }

    @Override
    public void init(Application context, ModuleConfig moduleConfig, boolean isReLogin, IModuleLogger moduleLogger) {
        // Stopping first means a re-init, even one with a disabled or missing config, never leaves
        // the old timer running. stopTimer does nothing until CpuMonitor.init has run once.
        CpuMonitor.getInstance().stopTimer();
        if (busyThreadTracer != null) {
            busyThreadTracer.stop();
        }

        if (moduleConfig == null || !moduleConfig.isEnable()) {
            return;
        }

        CpuMonitor.getInstance().init(context);
        CpuMonitor
                .getInstance()
                .setSampleInterval(moduleConfig.getSampleInterval())
                .setCallback(new ModuleLogCallback(this, moduleLogger))
                .startTimer();

        busyThreadTracer = new BusyThreadTracer(moduleConfig, moduleLogger, context);
        busyThreadTracer.start();
    }

    @Override
    public void initForDebugger(Application context, IModuleLogger moduleLogger) {
        CpuMonitor.getInstance().stopTimer();
        if (busyThreadTracer != null) {
            busyThreadTracer.stop();
        }
        CpuMonitor.getInstance().init(context);
        // The interval is fixed at 20,000 ms, above the 5,000 ms floor that setSampleInterval
        // enforces, and no config is checked.
        CpuMonitor
                .getInstance()
                .setSampleInterval(20 * 1000)
                .setCallback(new DebuggerLogCallback(this, moduleLogger))
                .startTimer();

        busyThreadTracer = new BusyThreadTracer(null, moduleLogger, context);
        busyThreadTracer.start();
    }

    @Override
    public void release(Application context) {
        CpuMonitor.getInstance().stopTimer();
        if (busyThreadTracer != null) {
            busyThreadTracer.stop();
            busyThreadTracer = null;
        }
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession lastSession) {
        return null;
    }
}
