/*
 * Saves the play-page info fetched for a track being downloaded, using the context of the owning
 * TrackDownloadCallback. A null result or an error saves nothing and does not affect the download.
 */
package com.ximalaya.ting.android.host.manager.track;

import com.ximalaya.ting.android.host.model.play.PlayingSoundInfo;
import com.ximalaya.ting.android.host.util.server.DownloadTools;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PlayInfoSaveCallback implements IDataCallBack<PlayingSoundInfo> {

    final TrackDownloadCallback owner;

    PlayInfoSaveCallback(TrackDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(PlayingSoundInfo playInfo) {
        if (null != playInfo) {
            DownloadTools.savePlayInfo(owner.context, playInfo);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
