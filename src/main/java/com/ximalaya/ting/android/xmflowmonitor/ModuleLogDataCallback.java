/*
 * Used by the debugger setup, and forwards each FlowUploadData to the module logger under the
 * "flow" and "apm" tags. When no logger is given, the data is dropped.
 */
package com.ximalaya.ting.android.xmflowmonitor;

import com.ximalaya.ting.android.apmbase.IModuleLogger;

class ModuleLogDataCallback implements OnDataCallback {
    final ApmFlowModule module;
    final IModuleLogger logger;

    ModuleLogDataCallback(ApmFlowModule module, IModuleLogger logger) {
        this.module = module;
        this.logger = logger;
    }

    @Override
    public void onData(FlowUploadData data) {
        if (logger != null) {
            logger.log("flow", "apm", "flow", data);
        }
    }
}
