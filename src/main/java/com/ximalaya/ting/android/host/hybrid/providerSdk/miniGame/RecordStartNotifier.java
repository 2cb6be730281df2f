/*
 * Event-only counterpart of RecordStartCallback: it sends no action reply and adds no lifecycle
 * hook, and it drops errors without any effect.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RecordStartNotifier implements IDataCallBack<Integer> {
    final MiniGameAudioManager owner;
    final IJsSdkContainer container;

    RecordStartNotifier(MiniGameAudioManager owner, IJsSdkContainer container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        MiniGameAudioManager.EventListenerHolder holder = owner.listeners.get(container);
        // Nothing is sent unless the container registered a listener with a callback, and each
        // event goes out only if its name is in the registered set.
        if (holder != null && holder.callback != null) {
            if (holder.eventNames.contains("onRecordStart")) {
                holder.callback.respond(NativeResponse.success(
                        owner.buildStatusEvent("onRecordStart", "recording")
                ));
            }
            if (holder.eventNames.contains("onRecordStateChange")) {
                holder.callback.respond(NativeResponse.success(
                        owner.buildStatusEvent("onRecordStateChange", "recording")
                ));
            }
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
