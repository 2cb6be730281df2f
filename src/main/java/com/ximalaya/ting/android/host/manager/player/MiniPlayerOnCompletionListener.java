/*
 * Turns MediaPlayer completion into MiniPlayer state: it sets playState to 5 and forwards to the
 * player's own completion listener. It then clears pending what-1 messages on the handler and
 * notifies the status listener, null-checking each optional target.
 */
package com.ximalaya.ting.android.host.manager.player;

import android.media.MediaPlayer;

class MiniPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final MiniPlayer player;

    MiniPlayerOnCompletionListener(MiniPlayer miniPlayer) {
        this.player = miniPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.player.playState = 5;
        if (this.player.onCompletionListener != null) {
            this.player.onCompletionListener.onCompletion(mediaPlayer);
        }
        if (this.player.handler != null) {
            this.player.handler.removeMessages(1);
        }
        if (this.player.playStatusListener != null) {
            this.player.playStatusListener.onComplete();
        }
    }
}
