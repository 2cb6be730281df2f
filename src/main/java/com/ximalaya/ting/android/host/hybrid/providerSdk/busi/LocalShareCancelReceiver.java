/*
 * A local broadcast receiver that turns a share-cancel signal into a fail response with code -1
 * for the page. It then unregisters itself from the LocalBroadcastManager obtained for the
 * container's activity context.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class LocalShareCancelReceiver extends BroadcastReceiver {
    final BaseJsSdkShareAction action;
    final BaseJsSdkAction.ActionCallback callback;
    final IHybridContainer container;

    LocalShareCancelReceiver(BaseJsSdkShareAction action, BaseJsSdkAction.ActionCallback callback, IHybridContainer container) {
        this.action = action;
        this.callback = callback;
        this.container = container;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        callback.respond(NativeResponse.fail(-1, "分享取消"));
        // The receiver removes itself after the first broadcast, so one registration answers at
        // most one cancel. A later broadcast cannot send a second response.
        LocalBroadcastManager.getInstance(container.getActivityContext()).unregisterReceiver(this);
    }
}
