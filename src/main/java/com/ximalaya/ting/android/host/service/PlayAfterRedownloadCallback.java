/*
 * Dialog action that removes a track's downloaded file and resets its save path, then resumes
 * playback through the shared player manager, using the service's mContext field.
 */
package com.ximalaya.ting.android.host.service;

import com.ximalaya.ting.android.downloadservice.DownloadUtils;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class PlayAfterRedownloadCallback implements DialogBuilder.DialogCallback {
    final PlaybackEventService service;
    final Track track;

    PlayAfterRedownloadCallback(PlaybackEventService service, Track track) {
        this.service = service;
        this.track = track;
    }

    @Override
    public void onExecute() {
        DownloadUtils.deleteDownloadedFile(track);
        ServiceLocator.getDownloadService()
                .resetDownloadSavePath(track);
        // Runs only after the file is deleted and the path reset, so playback starts with that
        // local copy already gone.
        XmPlayerManager.getInstance(service.mContext).play();
    }
}
