/*
 * Handles the end of playback for a RecordPlayer. It clears the playing flag, calls
 * stopPlay(true), gives up audio focus, and then calls onComplete on every registered play
 * listener.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.host.manager.chat.IChatM4aPlayerAction;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final RecordPlayer player;

    PlayerCompletionListener(RecordPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer m) {
        // Cleared first, so playing already reads false inside stopPlay and in each listener's
        // onComplete.
        player.playing = false;
        player.stopPlay(true);
        player.abandonAudioFocus();
        if (player.listeners != null) {
            for (IChatM4aPlayerAction.PlayListener listener : player.listeners) {
                listener.onComplete();
            }
        }

    }

}
