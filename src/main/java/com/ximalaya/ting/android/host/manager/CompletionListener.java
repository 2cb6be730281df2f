/*
 * Bridges MediaPlayer completion to a SimpleMediaPlayer: it first notifies the optional callback,
 * then has the owning player stop playback.
 */
package com.ximalaya.ting.android.host.manager;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final SimpleMediaPlayer player;
    final SimpleMediaPlayer.Callback callback;

    CompletionListener(SimpleMediaPlayer player, SimpleMediaPlayer.Callback callback) {
        this.player = player;
        this.callback = callback;

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.onCompletion();
        }
        // Runs after the callback, so the callback sees the player before it has been stopped.
        player.stopPlayback();
    }
}
