/*
 * Receives a broadcast for a page that asked to listen and forwards its data extra, a JSON string,
 * to the page's callback as a success. setCallback swaps the callback, so registering the same
 * action again reuses one receiver.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

public class JsSdkHybridBroadcastReceiver extends BroadcastReceiver {
    private BaseJsSdkAction.ActionCallback callback;

    public JsSdkHybridBroadcastReceiver(BaseJsSdkAction.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback, the broadcast is dropped silently.
        if (callback == null) {
            return;
        }
        if (intent == null) {
            callback.respond(NativeResponse.fail());
            return;
        }
        try {
            String params = intent.getStringExtra("data");
            // A missing data extra, or text that is not a JSON object such as an empty string,
            // sends no response at all.
            if (params != null) {
                JSONObject data = new JSONObject(params);
                callback.respond(NativeResponse.success(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCallback(BaseJsSdkAction.ActionCallback callback) {
        this.callback = callback;
    }
}
