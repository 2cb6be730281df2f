/*
 * Handles playback errors. It reports the error to the callback, then logs the code, extra,
 * message, title and path and sends them to XDCS. It also sets error so that the next
 * togglePlayPause reloads the song through playSong instead of resuming it.
 */
package com.ximalaya.ting.android.host.util.live;

import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

class LiveLocalPlayerErrorListener implements XMediaPlayer.OnErrorListener {
    private final LiveLocalPlayer player;

    LiveLocalPlayerErrorListener(LiveLocalPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(XMediaplayerImpl mp, int what, int extra, String msg) {
        if (player.callBack != null) player.callBack.onPlayError(player.currentSong);
        // An empty suffix is used when no song is current.
        String songTitle = player.currentSong != null ?
                player.currentSong.getFormatTitle() + ", " + player.currentSong.path : "";
        player.logAndReport("mPlayer-onError " + what + ", " + extra + ", " + msg + ", " + songTitle, true);
        player.playing = false;
        player.error = true;
        return true;
    }
}
