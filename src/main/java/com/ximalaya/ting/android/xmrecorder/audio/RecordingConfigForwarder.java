/*
 * Relays audio recording configuration changes to the owning PhoneEventReceiver's focusListener,
 * reading the field at each event so a listener set or cleared later takes effect at once; a null
 * listener drops the event.
 */
package com.ximalaya.ting.android.xmrecorder.audio;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.List;

class RecordingConfigForwarder extends AudioManager.AudioRecordingCallback {
    final PhoneEventReceiver receiver;

    RecordingConfigForwarder(PhoneEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        super.onRecordingConfigChanged(configs);
        if (null != receiver.focusListener) {
            receiver.focusListener.onRecordingConfigChanged(configs);
        }
    }
}
