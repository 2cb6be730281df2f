/*
 * Implements the SDK audio pre-processing hook by returning each frame as it arrives, so captured
 * audio passes on unaltered.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;

class AudioPrepCallbackForwarder implements IZegoAudioPrepCallback2 {
    final ZegoAvServiceImpl service;

    AudioPrepCallbackForwarder(ZegoAvServiceImpl service) {
        this.service = service;
    }

    @Override
    public ZegoAudioFrame onAudioPrep(ZegoAudioFrame frame) {
        return frame;
    }
}
