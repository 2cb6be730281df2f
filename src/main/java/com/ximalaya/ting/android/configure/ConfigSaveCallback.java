/*
 * Handles the HTTP result of a configuration save. Every outcome first stamps the manager's
 * lastUpdateTime. Payload and error outcomes then notify completionCallback with false and the
 * current loading value. A String success body is merged with the JSON captured at construction.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;

import app.http.HttpCallback;

class ConfigSaveCallback extends HttpCallback {
    final ConfigureManager configure;
    final Context context;
    final String configJson;

    ConfigSaveCallback(ConfigureManager cm, Context c, String json) {
        configure = cm;
        context = c;
        configJson = json;
    }

    @Override
    protected void onPayload(int i, Object body) {
        // The time is stamped in all three callbacks, so a failed or empty response still counts
        // as the latest update.
        configure.lastUpdateTime = System.currentTimeMillis();
        if (configure.completionCallback != null) {
            configure.completionCallback.onFetched(false, configure.loading);
        }
    }

    @Override
    protected void onError(Exception e) {
        configure.lastUpdateTime = System.currentTimeMillis();
        if (configure.completionCallback != null) {
            configure.completionCallback.onFetched(false, configure.loading);
        }
    }

    @Override
    protected void onSuccess(int i, Object body) {
        configure.lastUpdateTime = System.currentTimeMillis();
        if (!(body instanceof String)) return;
        String resp = (String) body;
        // Bodies longer than 4,194,304 characters (4 × 1024 × 1024) are dropped without merging
        // and without notifying completionCallback.
        if (resp.length() > 4194304) return;
        // configJson is the JSON handed to the constructor, so the merge uses the state from when
        // the request was created, not the current one.
        configure.mergeServerConfig(context, resp, configJson);
    }
}
