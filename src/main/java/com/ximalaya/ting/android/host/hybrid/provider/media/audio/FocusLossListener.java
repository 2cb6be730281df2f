/*
 * Forwards an audio-focus-loss notice from the hybrid focus manager to the owning action's
 * pauseAllPlaying, so playback reacts to losing focus.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.host.hybrid.manager.HybridAudioFocusManager;

class FocusLossListener implements HybridAudioFocusManager.OnHybridAudioFocusChangeListener {
    final BaseAudioAction audioAction;

    FocusLossListener(BaseAudioAction action) {
        audioAction = action;
    }

    @Override
    public void onAudioFocusLoss() {
        audioAction.pauseAllPlaying();
    }
}
