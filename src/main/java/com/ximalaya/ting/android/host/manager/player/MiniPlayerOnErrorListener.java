/*
 * Handles MediaPlayer errors for MiniPlayer by setting playState to -1, passing what and extra to
 * the status listener with a null first argument, removing pending what-1 handler messages and
 * logging both codes.
 */
package com.ximalaya.ting.android.host.manager.player;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class MiniPlayerOnErrorListener implements MediaPlayer.OnErrorListener {
    final MiniPlayer player;

    MiniPlayerOnErrorListener(MiniPlayer miniPlayer) {
        this.player = miniPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.player.playState = -1;
        if (this.player.playStatusListener != null) {
            this.player.playStatusListener.onError(null, what, extra);
        }
        if (this.player.handler != null) {
            this.player.handler.removeMessages(1);
        }
        XmLogger2.log("cf_test", "miniPlayer 播放出错what：" + what + "____extra:" + extra);
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
