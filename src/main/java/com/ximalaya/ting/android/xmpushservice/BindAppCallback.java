/*
 * Turns the upload's HTTP answer into the callback's result. Only a JSON body whose ret is 0
 * counts as success.
 */
package com.ximalaya.ting.android.xmpushservice;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The answer to a registration upload: success when the server's ret is 0.
 */
class BindAppCallback implements Callback {
    final XmPushManager manager;
    final XmPushManager.IDataCallback<Boolean> callback;

    BindAppCallback(XmPushManager manager, XmPushManager.IDataCallback<Boolean> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Without a callback the body is never read.
        if (callback == null) {
            return;
        }
        try {
            String body = response.body() != null ? response.body().string() : null;
            JSONObject object = new JSONObject(body);
            // A missing ret counts as -1, which is a failure. A failure without msg reports "bind
            // failed".
            if (object.optInt("ret", -1) == 0) {
                callback.onSuccess(true);
            } else {
                callback.onError(object.optString("msg", "bind failed"));
            }
        } catch (Exception e) {
            // Read and parse errors end up here as errors, with the exception's message.
            callback.onError(e.getMessage());
        }
    }
}
