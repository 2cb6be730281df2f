/*
 * Forwards each block of decoded audio from the player into the LiveLocalPlayer PCM pool, where
 * readPcmData can pull it out. Blocks that arrive while pcmOutputEnabled is false are dropped.
 */
package com.ximalaya.ting.android.host.util.live;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.player.XMediaPlayer;

class LiveLocalPlayerPcmOutputListener implements XMediaPlayer.OnPlayDataOutputListener {
    private final LiveLocalPlayer player;

    LiveLocalPlayerPcmOutputListener(LiveLocalPlayer player) {
        this.player = player;

    }

    @Override
    public void onPlayDataOutput(byte[] data) {
        if (ConstantsOpenSdk.isDebug)
            Log.i("LiveLocalPlayer", "onPlayDataOutput lenght:" + data.length);

        if (player.pcmOutputEnabled) {
            player.writePcmData(data);
        }
    }
}
