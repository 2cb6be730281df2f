/*
 * Plugs traffic monitoring into the APM module framework by configuring and running the
 * FlowMonitorManager singleton. Normal init stops the monitor when the config is missing or
 * disabled, and otherwise starts it only in the player process. It uses the configured sample
 * interval and a callback that logs each traffic record. initForDebugger releases first, then
 * restarts with a 10-minute interval and a separate callback. Stored logs are read back through
 * FlowDataAntiSerializer.
 */
package com.ximalaya.ting.android.xmflowmonitor;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;
import com.ximalaya.ting.android.xmutil.ProcessUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApmFlowModule implements IApmModule {
    /**
     * 10 minutes is 600,000 ms, which fits the int that setInterval takes and exceeds its 5-second
     * minimum.
     */
    private static final long INTERVAL_DEBUGGER = TimeUnit.MINUTES.toMillis(10);

    @Override
    public String getModuleName() {
        return "flow";
    }

    @Override
    public void init(Application application, ModuleConfig config, boolean configUpdated,
                     IModuleLogger logger) {
        // The disable path runs before the process check, so a disabled config stops monitoring in
        // any process.
        if (config == null || !config.isEnable()) {
            FlowMonitorManager.getInstance().setDataCallback(null);
            FlowMonitorManager.getInstance().stop();
            return;
        }
        if (!"com.ximalaya.ting.android:player".equals(ProcessUtil.getProcessName(application))) {
            return;
        }
        // The call order matters: init sets the uid and the receiver, setInterval must come before
        // start because start reads the interval, and start schedules the timer.
        FlowMonitorManager
            .getInstance()
            .init(application)
            .setInterval((int)config.getSampleInterval())
            .setDataCallback(new FlowLogDataCallback(this, logger))
            .start();
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger logger) {
        release(application);
        if (!"com.ximalaya.ting.android:player".equals(ProcessUtil.getProcessName(application))) {
            return;
        }
        FlowMonitorManager
            .getInstance()
            .init(application)
            .setInterval((int)INTERVAL_DEBUGGER)
            .setDataCallback(new ModuleLogDataCallback(this, logger))
            .start();
    }

    @Override
    public void release(Application application) {
        FlowMonitorManager.getInstance().setDataCallback((OnDataCallback)null);
        FlowMonitorManager.getInstance().stop();
    }

    @Override
    public void saveData(Map<String, Object> map) {
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession session) {
        //do nothing
        return null;
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new FlowDataAntiSerializer();
    }
}
