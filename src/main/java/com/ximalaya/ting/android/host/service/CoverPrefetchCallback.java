/*
 * This download listener acts only when a download completes. It then fetches the track's small
 * and large covers and, when the track has an album, the album's small cover, all through
 * ImageManager; it ignores every other download event.
 */
package com.ximalaya.ting.android.host.service;

import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class CoverPrefetchCallback implements IDownloadCallback {
    final PlaybackEventService service;

    CoverPrefetchCallback(PlaybackEventService service) {
        this.service = service;
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onError(Track track) {
    }

    @Override
    public void onDownloadProgress(Track track) {
    }

    @Override
    public void onComplete(Track track) {
        // A null callback is passed, so nothing here sees whether these image downloads succeed,
        // and a failure does not affect the track download.
        ImageManager.from(service.mContext).downloadBitmap(track.getCoverUrlSmall(), null);
        ImageManager.from(service.mContext).downloadBitmap(track.getCoverUrlLarge(), null);
        if (track.getAlbum() != null) {
            ImageManager.from(service.mContext).downloadBitmap(track.getAlbum().getCoverUrlSmall(), null);
        }
    }

    @Override
    public void onCancel(Track track) {
    }

    @Override
    public void onStartNewTask(Track track) {
    }

    @Override
    public void onUpdateTrack(Track track) {
    }
}
