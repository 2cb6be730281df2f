package com.ximalaya.ting.android.downloadservice.base;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * Told of download events by the track they concern; onDelete gets none.
 */
public interface IDownloadCallback {

    void onDownloadProgress(Track track);

    void onStartNewTask(Track track);

    void onUpdateTrack(Track track);

    void onError(Track track);

    void onDelete();

    void onCancel(Track track);

    void onComplete(Track track);
}
