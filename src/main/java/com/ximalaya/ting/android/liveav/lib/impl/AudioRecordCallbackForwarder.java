/*
 * Relays each recorded audio buffer from the SDK to the service's event listener with its length,
 * sample rate and channel count; the bit depth is not passed on.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;

class AudioRecordCallbackForwarder implements IZegoAudioRecordCallback2 {
    final ZegoAvServiceImpl service;

    AudioRecordCallbackForwarder(ZegoAvServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onAudioRecordCallback(byte[] data, int dataLength, int sampleRate, int numberOfChannels, int audioBitDepth) {
        // The listener is read on every buffer, so one set later takes effect from the next
        // callback, and with none set the buffer is dropped.
        if (this.service.avEventListener != null) {
            this.service.avEventListener.onAudioRecordCallback(data, dataLength, sampleRate, numberOfChannels);
        }
    }
}
