/*
 * Reacts to system audio-focus changes for HybridAudioFocusManager, reading and writing its
 * listener, ignoreFocusLoss flag and audioManager directly. Permanent and transient loss both tell
 * the listener and then hand focus back; other changes such as a gain are ignored.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener{
    final HybridAudioFocusManager owner;
    AudioFocusListener(HybridAudioFocusManager owner){
        this.owner = owner;
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        // With no listener there is nobody to pause, so focus is kept even on a loss.
        if( owner.listener == null ) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // A one-shot skip: clearing the flag means only the next permanent loss is
                // ignored, and transient losses never check it.
                if( owner.ignoreFocusLoss ) {
                    owner.ignoreFocusLoss = false;
                    return;
                }
                owner.listener.onAudioFocusLoss();
                if( owner.audioManager != null )
                    owner.audioManager.abandonAudioFocus(owner.focusListener);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                owner.listener.onAudioFocusLoss();
                if( owner.audioManager != null )
                    owner.audioManager.abandonAudioFocus(owner.focusListener);
                break;
        }
    }

}
