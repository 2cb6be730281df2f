/*
 * Relays system audio-focus changes to the owning PhoneEventReceiver's focusListener, reading that
 * field on every event and dropping the event while it is null.
 */
package com.ximalaya.ting.android.xmrecorder.audio;

import android.media.AudioManager;

class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    final PhoneEventReceiver receiver;

    AudioFocusForwarder(PhoneEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (null != receiver.focusListener) {
            receiver.focusListener.onAudioFocusChange(focusChange);
        }
    }
}
