package com.ximalaya.ting.android.xmflowmonitor;

import com.ximalaya.ting.android.apmbase.IModuleLogger;

/**
 * Forwards each FlowUploadData to the module logger under the "flow" and "apm" tags, and drops the
 * data when no logger was given.
 */
class FlowLogDataCallback implements OnDataCallback {
    final ApmFlowModule module;
    final IModuleLogger logger;

    FlowLogDataCallback(ApmFlowModule module, IModuleLogger logger) {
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
