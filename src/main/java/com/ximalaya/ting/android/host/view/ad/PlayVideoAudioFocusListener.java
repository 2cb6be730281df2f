/*
 * PlayVideoView passes this listener when it requests and abandons audio focus; every focus change
 * is ignored, so losing focus never pauses the video.
 */
package com.ximalaya.ting.android.host.view.ad;

import android.media.AudioManager;

class PlayVideoAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayVideoView playView;

    PlayVideoAudioFocusListener(PlayVideoView playView) {
        this.playView = playView;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }
}
