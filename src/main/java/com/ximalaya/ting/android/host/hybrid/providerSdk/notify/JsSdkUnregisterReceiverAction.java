/*
 * Removes the page's receivers from ReceiverRegistry for each action name in the actions array. It
 * answers success only when every name had a receiver.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.notify;

import com.ximalaya.ting.android.host.hybrid.provider.page.broadcast.ReceiverRegistry;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsSdkUnregisterReceiverAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component comp, String func) {
        super.doAction(container, params, callback, comp, func);
        JSONArray actions = params.optJSONArray("actions");
        // A missing or empty array fails before any lookup.
        if (actions == null || actions.length() == 0) {
            callback.respond(NativeResponse.fail(-1, "action不能为空"));
            return;
        }
        boolean hasResult = true;
        // Names with no receiver do not stop the loop, and the others are still removed.
        String lostString = "";
        for (int i = 0; i < actions.length(); i++) {
            // optString turns a non-string element into its string form, so a number is looked up
            // as text.
            String action = actions.optString(i);
            Object receiver = ReceiverRegistry.findReceiver(container, action);
            if (receiver != null) {
                ReceiverRegistry.unregister(container, action);
            } else {
                // Only the last missing name is kept. For [a, b, c] with b and c absent, the error
                // reads "has no action c".
                lostString = action;
                hasResult = false;
            }
        }
        if (hasResult) {
            callback.respond(NativeResponse.success());
        } else {
            callback.respond(NativeResponse.fail(-1, "has no action " + lostString));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
