/*
 * Lets a hybrid page listen for a named local broadcast kept in ReceiverRegistry per container. A
 * new JsSdkHybridBroadcastReceiver is registered only when none is found under that name;
 * otherwise the existing one is pointed at the newest callback. All of the container's receivers
 * are cleared on destroy and on reset.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.notify;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybrid.provider.page.broadcast.ReceiverRegistry;
import com.ximalaya.ting.android.host.hybrid.providerSdk.JsSdkStatisticsReporter;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsSdkRegisterReceiverAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component comp, String func) {
        super.doAction(container, params, callback, comp, func);
        String action = params.optString("action");
        if (TextUtils.isEmpty(action)) {
            callback.respond(NativeResponse.fail(-1, "action不能为空"));
            return;
        }
        // The cast expects any receiver found under this name to be a
        // JsSdkHybridBroadcastReceiver.
        JsSdkHybridBroadcastReceiver receiver = (JsSdkHybridBroadcastReceiver) ReceiverRegistry.findReceiver(container, action);
        if (receiver == null) {
            ReceiverRegistry.register(container, new JsSdkHybridBroadcastReceiver(callback), action);
        } else {
            // Reusing the receiver means only the latest page callback gets later broadcasts.
            receiver.setCallback(callback);
        }
        // The registration answer goes through the statistics reporter, and each broadcast then
        // answers the same callback again.
        JsSdkStatisticsReporter.sendStatisticsResponse(callback);
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        clearReceivers(container);
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        clearReceivers(container);
    }

    private void clearReceivers(IHybridContainer container) {
        ReceiverRegistry.clear(container);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
