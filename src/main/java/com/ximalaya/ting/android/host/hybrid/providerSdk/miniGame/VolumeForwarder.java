/*
 * Fans each volume reading out to every container whose registered listener asked for
 * onRecordVolumeChange, tagging the reading with a recording status.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;

class VolumeForwarder implements AudioVolumeReader.IVolumeCallback {
    final MiniGameAudioManager owner;

    VolumeForwarder(MiniGameAudioManager owner) {
        this.owner = owner;
    }

    @Override
    public void onGetVolume(int volume) {
        if (owner.listeners != null) {
            // One reading reaches all subscribed containers, not only the one that started
            // recording; holders without a callback are skipped.
            for (IJsSdkContainer container : owner.listeners.keySet()) {
                MiniGameAudioManager.EventListenerHolder holder = owner.listeners.get(container);
                if (holder != null && holder.callback != null && holder.eventNames.contains("onRecordVolumeChange")) {
                    holder.callback.respond(NativeResponse.success(
                            owner.buildVolumeEvent("onRecordVolumeChange", "recording", volume)
                    ));
                }
            }
        }
    }
}
