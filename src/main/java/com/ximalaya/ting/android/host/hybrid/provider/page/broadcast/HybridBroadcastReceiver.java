/*
 * Forwards a received local broadcast to a JS callback, answering success with the intent's "data"
 * string extra, or failure when the intent is null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

public class HybridBroadcastReceiver extends BroadcastReceiver {
    /**
     * Can be replaced, so a later registration for the same action sends results to the newest
     * callback.
     */
    private BaseJsSdkAction.ActionCallback callback;

    /**
     * 构造器
     * @param callback js回调
     */
    public HybridBroadcastReceiver(BaseJsSdkAction.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置协议回调
     * @param callback 回调
     */
    public void setCallback(BaseJsSdkAction.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback the broadcast is ignored silently.
        if (callback == null) {
            return;
        }

        if (intent == null) {
            callback.respond(NativeResponse.fail());
        } else {
            callback.respond(NativeResponse.success(intent.getStringExtra("data")));
        }
    }
}
