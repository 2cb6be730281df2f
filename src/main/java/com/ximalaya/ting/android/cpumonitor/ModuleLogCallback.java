/*
 * During normal monitoring, forwards each Upload from CpuMonitor to the module logger with the
 * "cpu" module name and the "apm"/"cpu" pair that CpuAntiSerializer reads back. If the logger is
 * null, samples are dropped.
 */
package com.ximalaya.ting.android.cpumonitor;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.Map;

class ModuleLogCallback implements OnDataCallback {

    final ApmCpuModule module;
    final IModuleLogger logger;

    ModuleLogCallback(ApmCpuModule module, IModuleLogger logger) {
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
