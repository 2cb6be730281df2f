package com.ximalaya.ting.android.host.service;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class TrackInfoRefreshCallback implements IDataCallBack<TrackM> {
    final PlaybackEventService service;
    final long trackId;

    TrackInfoRefreshCallback(PlaybackEventService aService, long trackId){
        service=aService;
        this.trackId=trackId;
    }

    @Override
    public void onSuccess(TrackM object) {
        // type 4 tracks are skipped
        if (object != null && object.getType() != 4) {
            PlayableModel playableModel = XmPlayerManager
                    .getInstance(service.mContext).getCurrSound();
            // The id check drops late replies: if the user has moved to another track, the stale
            // info is not applied.
            if (playableModel != null && playableModel instanceof Track
                    && playableModel.getDataId() == object.getDataId()) {
                Track curTrack = (Track) playableModel;
                curTrack.updateBaseInfoByTrack(object);
                XmPlayerManager.getInstance(service.mContext)
                        .updateTrackInPlayList(curTrack);
                // Downloaded copies are checked because their stored authorization can differ from
                // the server's. A paid, non-free and unauthorized track gets a not-bought toast.
                if (ServiceLocator.getDownloadService().isDownloaded(curTrack)) {
                    if (object.isPaid() && !object.isFree() && !object.isAuthorized()) {
                        CustomToast.showFailToast(R.string.host_sound_not_bought);
                    }
                    // Copies the merged authorization into the cached download task and persists
                    // it, so the stored record matches the playlist track.
                    BaseDownloadTask record = ServiceLocator.getDownloadService().queryTaskFromCacheById(curTrack.getDataId());
                    if (record != null && record.getTrack() != null) {
                        record.getTrack().setAuthorized(curTrack.isAuthorized());
                        record.getTrack().setAuthorizedType(curTrack.getAuthorizedType());
                        DatabaseUtils2.updateTrack(record.getTrack());
                    }
                }
                // Runs for every matching track, downloaded or not, after the playlist entry has
                // been updated.
                service.updatePlayingTrack(object);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Compared against the id this callback was created for, because the response has no track
        // to match.
        if (PlayTools.getCurTrack(service.mContext) != null
                && PlayTools.getCurTrack(service.mContext).getDataId() == trackId) {
            // 927: the track has no copyright
            if (code == 927) {
                // The server message is stored on the service as well as shown, so other code in
                // the service can read it later.
                service.copyrightMessage = message;
                CustomToast.showFailToast(message);
                Track curTrack = PlayTools.getCurTrack(service.mContext);
                curTrack.setHasCopyRight(false);
                curTrack.setUpdateStatus(true);
                XmPlayerManager.getInstance(service.mContext).updateTrackInPlayList(curTrack);
                PlayTools.pause(service.mContext);
            }

        }
    }
}
