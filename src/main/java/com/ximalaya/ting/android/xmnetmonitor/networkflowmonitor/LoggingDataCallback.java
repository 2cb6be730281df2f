/*
 * Forwards each uploaded record to the module logger with the arguments "flow", "apm", "flow".
 * When debug is set, which ApmFlowModule.init takes from isAppBackground, it first prints the
 * serialized record through XmLogger2.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * @description module logger的输出.
 */

class LoggingDataCallback implements OnDataCallback {

    final ApmFlowModule module;
    final boolean debug;
    final IModuleLogger logger;

    LoggingDataCallback(ApmFlowModule module, boolean debug, IModuleLogger logger) {
        this.module = module;
        this.debug = debug;
        this.logger = logger;
    }


    @Override
    public void onData(FlowUploadData data) {

        if (debug) {
            XmLogger2.d(data.serialize());
        }

        logger.log("flow", "apm", "flow", data);
    }
}
