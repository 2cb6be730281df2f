package com.ximalaya.ting.android.player;

import com.ximalaya.ting.android.player.listener.IXmAudioPlayerHandler;

/**
 * Settings of an XmAudioPlayerManager; without a handler the manager uses DefaultPlayerHandler.
 */
public class AudioPlayerConfig {
    public IXmAudioPlayerHandler iXmAudioPlayerHandler;

    public AudioPlayerConfig() {
    }

    public AudioPlayerConfig(IXmAudioPlayerHandler iXmAudioPlayerHandler) {
        this.iXmAudioPlayerHandler = iXmAudioPlayerHandler;
    }
}
