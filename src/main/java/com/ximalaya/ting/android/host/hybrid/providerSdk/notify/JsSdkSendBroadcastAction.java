/*
 * Sends a local broadcast named by the page's action param, carrying its params string under the
 * data extra that JsSdkHybridBroadcastReceiver reads, then answers success.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.notify;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsSdkSendBroadcastAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject params,
                         BaseJsSdkAction.ActionCallback callback, Component comp, String func) {
        super.doAction(container, params, callback, comp, func);
        String action = params.optString("action");
        if (TextUtils.isEmpty(action)) {
            callback.respond(NativeResponse.fail(-1, "action不能为空"));
            return;
        }
        // optString gives an empty string when params is missing, which the receiver cannot parse,
        // so that listener answers nothing.
        String sendParams = params.optString("params");
        Intent intent = new Intent(action);
        intent.putExtra("data", sendParams);
        // LocalBroadcastManager delivers only inside this app's process. Success is sent whether
        // or not any receiver matched.
        LocalBroadcastManager.getInstance(container.getAttachFragment().getContext()).sendBroadcast(intent);
        callback.respond(NativeResponse.success());
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
