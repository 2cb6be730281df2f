/*
 * Handles the server's answer to the info request made by RedownloadCheckCallback. It copies the
 * counts and cover URLs that the local track had onto the fresh Track, removes the old download
 * and queues the fresh track, and reports the outcome with a toast.
 */
package com.ximalaya.ting.android.host.service;

import android.text.TextUtils;

import com.ximalaya.ting.android.downloadservice.DownloadUtils;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class RedownloadTrackCallback implements IDataCallBack<Track> {
    final RedownloadCheckCallback parent;

    RedownloadTrackCallback(RedownloadCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Track track) {
        // A null response does nothing: the old file stays and no toast is shown.
        if (track != null) {
            // The counts and cover URLs come from the local track in parent, so the queued task
            // keeps the values the list already showed.
            track.setPlayCount(parent.track.getPlayCount());
            track.setFavoriteCount(parent.track.getFavoriteCount());
            track.setCommentCount(parent.track.getCommentCount());
            track.setCoverUrlLarge(parent.track.getCoverUrlLarge());
            track.setCoverUrlMiddle(parent.track.getCoverUrlMiddle());
            track.setCoverUrlSmall(parent.track.getCoverUrlSmall());
            if(!track.isPaid() && TextUtils.isEmpty(track.getDownloadUrl())) {
                XDCSCollectUtil.statErrorToXDCS("download", "resource=DownloadedTrackListFragment1;track={" + track.toString() + "}");
            }
            // Deletion and path reset apply to the old track object, while the new task is built
            // from the server's track.
            DownloadUtils.deleteDownloadedFile(parent.track);
            ServiceLocator.getDownloadService().resetDownloadSavePath(parent.track);
            // Because of short-circuiting, a pay track that is not authorized never reaches
            // addTask, and the user gets the failure toast instead.
            if ((track.isPayTrack() && !track.isAuthorized())
                    || !ServiceLocator.getDownloadService().addTask(track)) {
                CustomToast.showFailToast("重新下载失败");
            } else {
                CustomToast.showSuccessToast("重新加入下载列表");
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast("重新下载失败");
    }
}
