/*
 * Network-confirmation callback that resumes the download of one track through the owner's task
 * manager once the user confirms. On cancel the track stays as it was.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class ResumeTrackCallback implements NetworkUtils.ConfirmNetWorkClickCallBack {
    final DownloadServiceImpl owner;
    final Track track;

    ResumeTrackCallback(DownloadServiceImpl owner, Track track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void onOkCallBack() {
        owner.taskManager.resumeTask(track);
    }

    @Override
    public void onCancleCallBack() {
    }
}
