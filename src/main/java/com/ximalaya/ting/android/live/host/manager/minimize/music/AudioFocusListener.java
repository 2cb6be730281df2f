/*
 * Receives audio focus changes for one background music service and holds that service, but does
 * nothing when focus changes.
 */
package com.ximalaya.ting.android.live.host.manager.minimize.music;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final BgMusicService musicService;

    AudioFocusListener(BgMusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
