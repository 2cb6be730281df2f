/*
 * Completes a stop request from a page. On success it logs, replies to the action with a stopped
 * status, and then pushes onRecordEnd and onRecordStateChange to the container's listener if those
 * names are registered. On error it fails the action with code -1 and a fixed message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import android.util.Log;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class StopMonitorCallback implements IDataCallBack<Integer> {
    final MiniGameAudioManager owner;
    final BaseJsSdkAction.ActionCallback action;
    final IJsSdkContainer container;

    /**
     * action must be non-null, since both outcomes respond on it without a check.
     */
    StopMonitorCallback(MiniGameAudioManager owner, BaseJsSdkAction.ActionCallback action, IJsSdkContainer container) {
        this.owner = owner;
        this.action = action;
        this.container = container;
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        Log.d("MiniGameAudioManager", "stopMonitor onSuccess");
        // The direct reply is sent before any listener event.
        action.respond(NativeResponse.success(owner.buildStatus("stopped")));

        MiniGameAudioManager.EventListenerHolder holder = owner.listeners.get(container);
        if (holder != null && holder.callback != null) {
            if (holder.eventNames.contains("onRecordEnd")) {
                holder.callback.respond(NativeResponse.success(
                        owner.buildStatusEvent("onRecordEnd", "stopped")
                ));
            }
            if (holder.eventNames.contains("onRecordStateChange")) {
                holder.callback.respond(NativeResponse.success(
                        owner.buildStatusEvent("onRecordStateChange", "stopped")
                ));
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        action.respond(NativeResponse.fail(-1L, "stop fail"));
    }
}
