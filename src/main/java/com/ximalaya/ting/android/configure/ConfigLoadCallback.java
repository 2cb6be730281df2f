/*
 * Handles the HTTP result of a configuration load. A String body on success goes to
 * ConfigureManager.applyConfigJson with the stored context. Payload and error outcomes only notify
 * the manager's completionCallback with false and the manager's current loading value.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;

import app.http.HttpCallback;

class ConfigLoadCallback extends HttpCallback {
    final ConfigureManager configure;
    final Context context;

    ConfigLoadCallback(ConfigureManager cm, Context c) {
        configure = cm;
        context = c;
    }

    @Override
    protected void onPayload(int i, Object body) {
        if (configure.completionCallback != null) {
            configure.completionCallback.onFetched(false, configure.loading);
        }
    }

    @Override
    protected void onError(Exception e) {
        if (configure.completionCallback != null) {
            configure.completionCallback.onFetched(false, configure.loading);
        }
    }

    @Override
    protected void onSuccess(int i, Object body) {
        // Non-String bodies are dropped silently. The success path calls no completionCallback
        // here, so it passes nothing to that callback itself.
        if (!(body instanceof String)) return;
        configure.applyConfigJson(context, (String) body);
    }
}
