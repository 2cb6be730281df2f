/*
 * JS action that removes the page's receiver for one named broadcast, failing when the name is
 * empty or nothing is registered for it.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.broadcast;

import android.content.BroadcastReceiver;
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
public class UnregisterReceiverAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject args, BaseJsSdkAction.ActionCallback callback, Component component, String url) {
        super.doAction(hybridContainer, args, callback, component, url);
        String action = args.optString("action");
        if (TextUtils.isEmpty(action)) {
            callback.respond(NativeResponse.fail(-1, "action不能为空"));
            return;
        }

        // Checking first also makes sure the container's list exists, which
        // ReceiverRegistry.unregister needs.
        BroadcastReceiver receiver = ReceiverRegistry.findReceiver(hybridContainer, action);
        if (receiver == null) {
            // Fails with code -1 when this container has no receiver for the action.
            callback.respond(NativeResponse.fail(-1, "未注册广播接收器"));
            return;
        }
        ReceiverRegistry.unregister(hybridContainer, action);
        // The unregistered receiver's own callback gets no further replies.
        callback.respond(NativeResponse.success());
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
