package com.ximalaya.ting.android.exoplayer;

import com.google.android.exoplayer2.audio.AudioListener;

/**
 * Creates the loudness enhancer once the player has an audio session.
 */
class AudioListenerAdapter implements AudioListener {
    final XmExoMediaPlayer player;

    AudioListenerAdapter(XmExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        if (audioSessionId > 0) {
            player.initLoudnessEnhancer(audioSessionId);
        }
    }
}
