/*
 * Forwards each finished download to DownloadTimeTracker as the current wall-clock time; every
 * other download event is ignored.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * @Description: 下载完成时记录完成时间
 */
class DownloadCompleteListener implements IDownloadCallback {

    final DownloadTimeTracker owner;

    DownloadCompleteListener(DownloadTimeTracker downloadTimeTracker) {

        owner = downloadTimeTracker;
    }

    @Override
    public void onDownloadProgress(Track track) {

    }

    @Override
    public void onComplete(Track track) {
        // The time is taken when the callback fires, not from the track, so the stored value is
        // when completion was reported.
        long downCompleteTime=System.currentTimeMillis();
        owner.recordDownloadComplete(downCompleteTime);
    }

    @Override
    public void onUpdateTrack(Track track) {

    }

    @Override
    public void onError(Track track) {}

    @Override
    public void onStartNewTask(Track track) {}

    @Override
    public void onCancel(Track track) {}

    @Override
    public void onDelete() {}
}
