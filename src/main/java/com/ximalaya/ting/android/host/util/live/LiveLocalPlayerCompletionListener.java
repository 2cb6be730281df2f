/*
 * Handles the end of playback. It stops the underlying player and clears playing. In playlist mode
 * it asks for the next song before reporting completion, so if the callback starts another song
 * synchronously, currentSong is already that song when onPlayCompletion fires.
 */
package com.ximalaya.ting.android.host.util.live;

import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

class LiveLocalPlayerCompletionListener implements XMediaPlayer.OnCompletionListener {
    private final LiveLocalPlayer player;

    LiveLocalPlayerCompletionListener(LiveLocalPlayer player) {
        this.player = player;

    }

    @Override
    public void onCompletion(XMediaplayerImpl mp) {
        player.log("onPlayCompletion");
        if (player.player != null) player.player.stop();
        player.playing = false;
        player.log("stop");
        if (player.mode == LiveLocalPlayer.MODE_PLAYLIST) {
            if (player.callBack != null) player.callBack.onRequestNextSong();
        }
        // 播放完成
        if (player.callBack != null) player.callBack.onPlayCompletion(player.currentSong);
    }
}
