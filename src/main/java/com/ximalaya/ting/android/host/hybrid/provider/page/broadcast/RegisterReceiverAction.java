/*
 * JS action that subscribes the page to a named local broadcast. Each container keeps one receiver
 * per action: the first call creates and registers it, and later calls only point it at the newest
 * callback. Every receiver of the container is released when the container is destroyed or reset.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.broadcast;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * args:
 * - action: 必选，广播名称
 *
 * respond: 无
 */
public class RegisterReceiverAction extends BaseAction {
    @Override
    public void doAction(final IHybridContainer hybridContainer, JSONObject args, BaseJsSdkAction.ActionCallback callback, Component component, String url) {
        super.doAction(hybridContainer, args, callback, component, url);
        String action = args.optString("action");
        if (TextUtils.isEmpty(action)) {
            callback.respond(NativeResponse.fail(-1, "action不能为空"));
            return;
        }

        // The cast expects any receiver stored for this action to be a HybridBroadcastReceiver.
        HybridBroadcastReceiver receiver = (HybridBroadcastReceiver) ReceiverRegistry.findReceiver(hybridContainer, action);
        if (receiver == null) {
            receiver = new HybridBroadcastReceiver(callback);
            // Nothing is sent back now; the callback is kept and answered each time the broadcast
            // arrives.
            ReceiverRegistry.register(hybridContainer, receiver, action);
        } else {
            receiver.setCallback(callback);
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    // 释放资源
    private void releaseReceivers(IHybridContainer hybridContainer) {
        ReceiverRegistry.clear(hybridContainer);
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        super.onDestroy(hybridContainer);
        // Removes every receiver this container registered, not only those for one action.
        releaseReceivers(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        super.reset(hybridContainer);
        releaseReceivers(hybridContainer);
    }
}
