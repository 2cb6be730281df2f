/*
 * Starts playback as soon as the player is prepared, then passes the event on to the listener
 * stored on the AppVideoView, if one was set.
 */
package com.ximalaya.ting.android.host.manager.appstart;

import android.media.MediaPlayer;

class AppVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final AppVideoView videoView;

    AppVideoPreparedListener(AppVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (videoView.preparedListener != null) {
            videoView.preparedListener.onPrepared(mp);
        }
    }
}
