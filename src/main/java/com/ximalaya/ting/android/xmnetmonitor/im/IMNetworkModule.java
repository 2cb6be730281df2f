/*
 * Connects the persistent-connection monitor to the APM module contract. init configures the
 * shared monitor singleton, saveData forwards each stat map to it for asynchronous reporting, and
 * release stops its worker thread. No anti-serializer or debugger session is offered, so both
 * factory methods return null.
 */
package com.ximalaya.ting.android.xmnetmonitor.im;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.Map;

public class IMNetworkModule implements IApmModule {

    /**
     * Used as the module name, as the log tag, and as the cache key under which ReportTask looks
     * for a pending record.
     */
    static final String MODULE_NAME = "imNetwork";


    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger logger) {
        //ignore
    }

    @Override
    public void init(Application context, ModuleConfig moduleConfig, boolean debug, IModuleLogger logger) {
        // Without a config the monitor is left as it was; on a first call that means no cache or
        // logger, so report drops every map.
        if (moduleConfig == null) {
            return;
        }
        // Debug is set first so that init's own debug log already honours it.
        PersistentConnectionMonitor.getInstance().setDebug(debug);
        PersistentConnectionMonitor.getInstance().init(context, logger);
        PersistentConnectionMonitor.getInstance().setEnabled(moduleConfig.isEnable());
    }

    @Override
    public void release(Application context) {
        PersistentConnectionMonitor.getInstance().release();
    }

    @Override
    public void saveData(Map<String, Object> statDataMap) {
        PersistentConnectionMonitor.getInstance().report(statDataMap);
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return null;
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession debugSession) {
        return null;
    }
}
