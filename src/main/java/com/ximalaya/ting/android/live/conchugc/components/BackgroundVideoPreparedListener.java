/*
 * Once the background video is prepared, asks the component to grab a frame from the local file at
 * a position derived from the view's duration.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.media.MediaPlayer;

class BackgroundVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final BackgroundVideoDownloadCallback owner;
    final String path;

    BackgroundVideoPreparedListener(BackgroundVideoDownloadCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Half of the reported duration times 1000; for example, a duration of 8 gives 4000.
        owner.component.fetchMp4Background(path, owner.component.mp4BackgroundView.getDuration() * 1000 / 2);
    }
}
