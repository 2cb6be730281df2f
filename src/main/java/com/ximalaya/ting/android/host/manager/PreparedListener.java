/*
 * Starts a SimpleMediaPlayer's clip once it is prepared. It first pauses XmPlayerManager playback
 * and records in the owner's resumeAfterStop whether that playback was running, then notifies the
 * optional callback.
 */
package com.ximalaya.ting.android.host.manager;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final SimpleMediaPlayer player;
    final SimpleMediaPlayer.Callback callback;

    PreparedListener(SimpleMediaPlayer player, SimpleMediaPlayer.Callback callback) {
        this.player = player;
        this.callback = callback;

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.resumeAfterStop = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).isPlaying();
        if (player.resumeAfterStop) {
            XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).pause();
        }
        // The owner's player may already be null. In that case nothing starts, but the callback
        // still fires.
        if (player.player != null) {
            player.player.start();
        }
        if (callback != null) {
            callback.onStart();
        }
    }
}
