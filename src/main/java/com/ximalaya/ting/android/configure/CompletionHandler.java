/*
 * Reports the end of a config load to everything registered on ConfigureCenter, in the same order
 * for both outcomes: fetch callbacks first, then each pending async request with a non-null key is
 * marked handled and resubmitted, then configure callbacks receive the success flag.
 */
package com.ximalaya.ting.android.configure;

import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;

import java.util.Map;

class CompletionHandler extends ConfigureCenter.LoadStateHandler {
    final ConfigureCenter configureCenter;

    CompletionHandler(ConfigureCenter configureCenter) {
        // LoadStateHandler is an inner class of ConfigureCenter, so constructing it needs this
        // enclosing instance.
        configureCenter.super();
        this.configureCenter = configureCenter;
    }

    @Override
    public void onLoadFailed() {
        for (IConfigureCenter.ConfigFetchCallback hook : configureCenter.fetchCallbacks) {
            hook.onRequestError();
        }
        for (Map.Entry<?, ConfigureCenter.AsyncConfigRequest> entry : configureCenter.asyncCallbacks.entrySet()) {
            // Entries with a null key are skipped, so their requests are neither marked handled
            // nor resubmitted.
            if (entry.getKey() == null) continue;
            entry.getValue().handled.set(true);
            configureCenter.submitQuery(entry.getValue());
        }
        for (IConfigureCenter.ConfigureCallback callback : configureCenter.configureCallbacks) {
            callback.onResult(false);
        }
    }

    @Override
    public void onLoadSucceeded() {
        for (IConfigureCenter.ConfigFetchCallback hook : configureCenter.fetchCallbacks) {
            hook.onUpdateSuccess();
        }
        for (Map.Entry<?, ConfigureCenter.AsyncConfigRequest> entry : configureCenter.asyncCallbacks.entrySet()) {
            if (entry.getKey() == null) continue;
            entry.getValue().handled.set(true);
            configureCenter.submitQuery(entry.getValue());
        }
        for (IConfigureCenter.ConfigureCallback callback : configureCenter.configureCallbacks) {
            callback.onResult(true);
        }
    }
}
