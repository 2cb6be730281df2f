/*
 * Plugs the personal-event monitor into the APM module framework under the name "appData". Only
 * init and release have an effect: init starts the singleton ApmPersonalEventMonitor, or stops it
 * when the config is disabled, and release stops it. The debugger, data and serializer hooks do
 * nothing or return null.
 */
package com.ximalaya.ting.android.personalevent;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IDataCallBack;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.Map;

public class ApmPersonalEventModule implements IApmModule {

    public static final String PERSONAL_EVENT_MODULE_NAME = "appData";

    @Override
    public String getModuleName() {
        return PERSONAL_EVENT_MODULE_NAME;
    }

    public void setDataBack(IDataCallBack callBack) {
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger logger) {
    }

    @Override
    public void init(Application application, ModuleConfig config, boolean isRelease, IModuleLogger logger) {
        // Missing arguments make init a no-op and leave the monitor in whatever state it already
        // had.
        if (application == null || config == null || logger == null) {
            return;
        }
        // A disabled config stops a running monitor instead of only skipping start, so switching
        // the module off takes effect at once.
        if (config != null && !config.isEnable()) {
            ApmPersonalEventMonitor.getInstance().stop();
            return;
        }

        ApmPersonalEventMonitor.getInstance().start(application, logger, isRelease);
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession iDebugSession) {
        return null;
    }

    @Override
    public void saveData(Map<String, Object> map) {
    }

    @Override
    public void release(Application application) {
        ApmPersonalEventMonitor.getInstance().stop();
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return null;
    }
}
