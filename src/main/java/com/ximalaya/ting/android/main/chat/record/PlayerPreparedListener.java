/*
 * Runs when the MediaPlayer finishes preparing. It clears preparing, starts playback, calls
 * onStart on each listener, and sets playing only after that.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.host.manager.chat.IChatM4aPlayerAction;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final RecordPlayer player;


    PlayerPreparedListener(RecordPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer m) {
        player.preparing = false;
        m.start();
        if (player.listeners != null) {
            for (IChatM4aPlayerAction.PlayListener listener : player.listeners) {
                listener.onStart();
            }
        }
        // Set after the listener loop, so onStart callbacks still see playing as false.
        player.playing = true;
    }

}
