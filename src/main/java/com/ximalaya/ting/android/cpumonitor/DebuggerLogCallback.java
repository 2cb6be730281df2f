/*
 * In debugger mode, receives each Upload from CpuMonitor and passes it to the module logger with
 * the "apm" key and "cpu" type that CpuAntiSerializer accepts. If the logger is null, the sample
 * is dropped.
 */
package com.ximalaya.ting.android.cpumonitor;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.Map;

class DebuggerLogCallback implements OnDataCallback {

    final ApmCpuModule module;
    final IModuleLogger logger;

    DebuggerLogCallback(ApmCpuModule module, IModuleLogger logger) {
        this.module = module;
        this.logger = logger;
    }


    @Override
    public void onContent(AbsStatData content) {
        if (logger != null) {
            logger.log("cpu", "apm", "cpu", content);
        }
    }

    @Override
    public void onData(Map<String, Object> data) {

    }
}
