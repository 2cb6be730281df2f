/*
 * Plugs CDN error monitoring into the APM module framework by forwarding lifecycle calls to the
 * CdnErrorMonitor singleton. Calling init with a disabled config stops any running worker, while
 * an enabled config starts the worker and turns collection on. release switches collection off and
 * stops the worker; the debugger, serializer and save hooks do nothing.
 */
package com.ximalaya.ting.android.xmnetmonitor.cdnerror;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.Map;

public class ApmCdnErrorModule implements IApmModule {
    public static final String MODULE_NAME = "cdn";

    @Override
    public void init(Application application, ModuleConfig config, boolean isDebugger, IModuleLogger logger) {
        // A missing application, config or logger leaves the monitor untouched, neither started
        // nor stopped.
        if (application == null || config == null || logger == null) {
            return;
        }
        if (!config.isEnable()) {
            CdnErrorMonitor.getInstance().stopWorker();
            return;
        }
        CdnErrorMonitor.getInstance().init(application, logger, isDebugger, config);
        // Enabling after init matters: init only starts the thread, and reports are dropped when
        // they run while enabled is false.
        CdnErrorMonitor.getInstance().setEnabled(config.isEnable());
    }

    @Override
    public void release(Application application) {
        if (application == null) {
            return;
        }
        CdnErrorMonitor.getInstance().setEnabled(false);
        CdnErrorMonitor.getInstance().stopWorker();
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession lastSession) {
        return null;
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return null;
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger logger) {

    }

    @Override
    public void saveData(Map<String, Object> map) {

    }
}
