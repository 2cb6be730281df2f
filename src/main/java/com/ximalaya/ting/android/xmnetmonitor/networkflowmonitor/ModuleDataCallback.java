/*
 * Used on the debugger path: passes each uploaded record straight to the module logger with the
 * same "flow", "apm", "flow" arguments as LoggingDataCallback, but without its debug print.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import com.ximalaya.ting.android.apmbase.IModuleLogger;

/**
 * @description module logger的输出.
 */

class ModuleDataCallback implements OnDataCallback {

    final ApmFlowModule module;
    final IModuleLogger logger;

    ModuleDataCallback(ApmFlowModule module, IModuleLogger logger) {
        this.module = module;
        this.logger = logger;
    }


    @Override
    public void onData(FlowUploadData data) {

        logger.log("flow", "apm", "flow", data);
    }
}
