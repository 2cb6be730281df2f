/*
 * Runs once prepareAsync finishes and starts the actual sound. It rebuilds the PCM pool at the
 * same 1 * 1024 * 1024 size if the pool is missing, and otherwise re-initialises the pool that
 * startSong or release emptied. It then applies the stored volume, starts the player and reports
 * onPlayStart.
 */
package com.ximalaya.ting.android.host.util.live;

import com.ximalaya.ting.android.host.data.model.live.music.PcmDataPool;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

class LiveLocalPlayerPreparedListener implements XMediaPlayer.OnPreparedListener {
    private final LiveLocalPlayer player;

    LiveLocalPlayerPreparedListener(LiveLocalPlayer player) {
        this.player = player;

    }

    @Override
    public void onPrepared(XMediaplayerImpl mp) {
        player.log("onPrepared");
        if (player.pcmBuffer == null) {
            player.pcmBuffer = new PcmDataPool(1048576);
        }
        player.pcmBuffer.init();
        player.playing = true;
        player.player.setVolume(player.volume, player.volume);
        player.player.start();
        player.log("start" + " duration:" + mp.getDuration());
        if (player.callBack != null) player.callBack.onPlayStart(player.currentSong);
    }
}
