package com.ximalaya.ting.android.xmtrace;

/**
 * Loads the trace config for XMTraceApi; the event thread then takes it as the current model.
 */
class ConfigRefreshTask implements Runnable {
    final XMTraceApi api;

    ConfigRefreshTask(XMTraceApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        api.loadConfigModel();
    }
}
