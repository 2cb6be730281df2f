/*
 * JS action that sends a local broadcast with the given action name, putting the "params" string
 * in the "data" extra that HybridBroadcastReceiver hands to JS.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.broadcast;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class SendBroadcastAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject args, BaseJsSdkAction.ActionCallback callback, Component component, String url) {
        super.doAction(hybridContainer, args, callback, component, url);
        String action = args.optString("action");
        if (TextUtils.isEmpty(action)) {
            callback.respond(NativeResponse.fail(-1, "action不能为空"));
            return;
        }

        // optString yields "" when "params" is absent, so the extra is never null.
        String params = args.optString("params");
        Intent intent = new Intent(action);
        intent.putExtra("data", params);
        // LocalBroadcastManager.getInstance works from the application context, so this reaches
        // the same instance that ReceiverRegistry registered with through the activity context.
        LocalBroadcastManager.getInstance(hybridContainer.getAttachFragment().getContext()).sendBroadcast(intent);
        // Reports success whether or not any receiver is listening.
        callback.respond(NativeResponse.success());
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
