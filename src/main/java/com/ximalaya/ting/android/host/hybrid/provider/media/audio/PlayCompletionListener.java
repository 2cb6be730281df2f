/*
 * When a track started through a PlayPreparedListener ends, stops the audio in that listener's
 * container and reuses its action.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

class PlayCompletionListener implements XMediaPlayer.OnCompletionListener {
    final PlayPreparedListener outer;

    PlayCompletionListener(PlayPreparedListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(XMediaplayerImpl xMediaplayer) {
        // Null is passed as the JS callback because completion is not tied to a pending JS
        // request.
        outer.action.stopAudioInContainer(outer.container, null);
    }
}
