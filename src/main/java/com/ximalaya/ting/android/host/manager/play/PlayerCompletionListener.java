/*
 * Wraps a completion listener so that the shared static player in PieceCachePlayer is torn down
 * before the wrapped listener runs.
 */
package com.ximalaya.ting.android.host.manager.play;

import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

final class PlayerCompletionListener implements XMediaPlayer.OnCompletionListener{

    final XMediaPlayer.OnCompletionListener listener;

    PlayerCompletionListener(XMediaPlayer.OnCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(XMediaplayerImpl mp) {
        // The playing URL is cleared and the player is stopped, released and set to null first.
        // The delegate therefore already sees no active player.
        PieceCachePlayer.setPlayingUrl(null);
        if (PieceCachePlayer.mediaPlayer != null) {
            PieceCachePlayer.mediaPlayer.stop();
            PieceCachePlayer.mediaPlayer.release();
        }
        PieceCachePlayer.mediaPlayer = null;
        if (listener != null) {
        	listener.onCompletion(mp);
        }
    }
}
