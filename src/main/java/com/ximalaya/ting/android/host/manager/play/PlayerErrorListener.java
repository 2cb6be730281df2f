/*
 * Wraps an error listener so that any playback error tears down the shared static player in
 * PieceCachePlayer before the wrapped listener is told.
 */
package com.ximalaya.ting.android.host.manager.play;

import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

final class PlayerErrorListener implements XMediaPlayer.OnErrorListener {

    final XMediaPlayer.OnErrorListener listener;

    PlayerErrorListener(XMediaPlayer.OnErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onError(XMediaplayerImpl mp, int what, int extra, String deatil) {
        PieceCachePlayer.setPlayingUrl(null);
        if (PieceCachePlayer.mediaPlayer != null) {
            PieceCachePlayer.mediaPlayer.stop();
            PieceCachePlayer.mediaPlayer.release();
        }
        PieceCachePlayer.mediaPlayer = null;
        if (listener != null) {
			listener.onError(mp, what, extra, deatil);
		}
        // Returns true whatever the wrapped listener returns, and also when there is no wrapped
        // listener.
        return true;
    }
}
