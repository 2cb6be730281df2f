/*
 * Answers a pending share request with a failure when a local broadcast arrives, then unregisters
 * itself so that one registration answers the callback only once.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class CancelShareReceiver extends BroadcastReceiver {

    final JsSdkShareAction action;

    final BaseJsSdkAction.ActionCallback callback;

    final IHybridContainer container;

    CancelShareReceiver(JsSdkShareAction action, BaseJsSdkAction.ActionCallback callback, IHybridContainer container) {
        this.action = action;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the cancellation to the page with code -1 and a fixed message.
        callback.respond(NativeResponse.fail(-1L, "分享取消"));
        // Removing the receiver right after responding stops a later broadcast from answering the
        // same callback a second time.
        LocalBroadcastManager.getInstance(container.getActivityContext()).unregisterReceiver(this);
    }
}
