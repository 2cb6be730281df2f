/*
 * Turns a fetched download-info Track into a queued download. The fresh track gets counts, covers
 * and play URLs copied from the source track, plus channel data for play source 31. If payment
 * rules allow it, play-page info is requested through PlayInfoSaveCallback and the track is handed
 * to the download service. Success is reported only when a task is added; every other outcome
 * shows a failure toast and calls onError.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.HashMap;
import java.util.Map;

final class TrackDownloadCallback implements IDataCallBack<Track> {

    final Track sourceTrack;
    final Context context;
    final boolean downloadImmediately;
    final boolean skipPayCheck;
    final AlbumEventManage.RequestDownloadInfoAndDownCallBack downloadCallback;

    TrackDownloadCallback(Track sourceTrack, boolean skipPayCheck, Context context, boolean downloadImmediately, AlbumEventManage.RequestDownloadInfoAndDownCallBack downloadCallback) {
        this.sourceTrack = sourceTrack;
        this.skipPayCheck = skipPayCheck;
        this.context = context;
        this.downloadImmediately = downloadImmediately;
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onError(int code, String message) {

        // An empty or null server message is replaced by a generic data-error text.
        if (TextUtils.isEmpty(message)) {
            CustomToast.showFailToast("数据异常,请稍后重试.");
        } else {
            CustomToast.showFailToast(message);
        }

        if (null != downloadCallback) {
            downloadCallback.onError();
        }
    }

    @Override
    public void onSuccess(Track track) {
        if (null != track) {
            track.setPlayCount(sourceTrack.getPlayCount());
            track.setFavoriteCount(sourceTrack.getFavoriteCount());
            track.setCommentCount(sourceTrack.getCommentCount());

            track.setCoverUrlLarge(sourceTrack.getCoverUrlLarge());
            track.setCoverUrlMiddle(sourceTrack.getCoverUrlMiddle());
            track.setCoverUrlSmall(sourceTrack.getCoverUrlSmall());

            track.setPlayUrl24M4a(sourceTrack.getPlayUrl24M4a());
            track.setPlayUrl64M4a(sourceTrack.getPlayUrl64M4a());
            track.setPlayUrl64(sourceTrack.getPlayUrl64());
            track.setPlayUrl32(sourceTrack.getPlayUrl32());
            track.setPlayPathHq(sourceTrack.getPlayPathHq());
            // A fetched type of 0 is filled from the source track; any other fetched type is kept.
            if (track.getType() == 0) {
                track.setType(sourceTrack.getType());
            }

            // Channel id, channel name and play source are carried over only when the source track
            // came from play source 31.
            if (sourceTrack.getPlaySource() == 31) {
                track.setChannelId(sourceTrack.getChannelId());
                track.setChannelName(sourceTrack.getChannelName());
                track.setPlaySource(31);
            }

            // A free track without a download URL is only logged to XDCS with its toString; the
            // method still goes on to try to add it.
            if (!track.isPaid() && TextUtils.isEmpty(track.getDownloadUrl())) {
                XDCSCollectUtil.statErrorToXDCS("download", "resource=AlbumEventManage;track={" + track.toString() + "}");
            }

            // Download goes ahead when the pay check is skipped, the user is authorized, or the
            // track is not a pay track. A paid, unauthorized track falls through to the failure
            // toast at the end.
            if (skipPayCheck || track.isAuthorized() || !track.isPayTrack()) {
                //额外保存声音的播放页信息
                HashMap<String, String> map = new HashMap<>();
                map.put("device", "android");
                map.put("trackId", track.getDataId() + "");
                String playPageUrl = "/" + track.getDataId();
                try {
                    // Requested before the task is added and not awaited; its result only reaches
                    // PlayInfoSaveCallback, and a thrown exception is caught so the download still
                    // runs.
                    Router.getMainActionRouter().getFunctionAction().getPlayPageInfo(map, new PlayInfoSaveCallback(this), playPageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (downloadImmediately) {
                    // The two branches differ only in the extra true argument to addTask; a false
                    // return from either falls through to the failure path below.
                    if (ServiceLocator.getDownloadService().addTask(track, true)) {
                        // The downloading toast is skipped when the track's network type needs
                        // user confirmation.
                        if (!NetworkUtils.isNetworkTypeNeedConfirm(NetworkUtils.getPlayType(track)))
                            CustomToast.showToast("正在为您下载...");
                        if (null != downloadCallback) {
                            downloadCallback.onSuccess(track);
                        }
                        return;
                    }
                } else {
                    if (ServiceLocator.getDownloadService().addTask(track)) {
                        if (!NetworkUtils.isNetworkTypeNeedConfirm(NetworkUtils.getPlayType(track)))
                            CustomToast.showToast("正在为您下载...");
                        if (null != downloadCallback) {
                            downloadCallback.onSuccess(track);
                        }
                        return;
                    }
                }
            }
        }

        // Reached for a null track, a blocked paid track or a rejected addTask, all of which are
        // reported the same way.
        CustomToast.showFailToast("数据异常,请稍后重试.");

        if (null != downloadCallback) {
            downloadCallback.onError();
        }
    }
}
