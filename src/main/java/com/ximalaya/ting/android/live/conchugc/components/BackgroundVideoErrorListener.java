/*
 * Reverts the room to its previous background when the MP4 background player reports an error,
 * using the URL held by the download callback that installed this listener.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.live.common.lib.utils.mp4background.Mp4BackgroundView;

class BackgroundVideoErrorListener implements Mp4BackgroundView.IMediaPlayerOnErrorListener {
    final BackgroundVideoDownloadCallback owner;

    BackgroundVideoErrorListener(BackgroundVideoDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.component.restorePreviousBackground(owner.url);
    }
}
