/*
 * Takes the track returned by a download-info request and copies the play, favorite and comment
 * counts and the three cover URLs onto it from sourceTrack. It then queues the track with the
 * download service. Paid tracks that are not authorized are refused with a toast. After a
 * successful add, the downloading toast appears only when NetworkUtils reports that no mobile-data
 * confirmation is pending for soundType.
 */
package com.ximalaya.ting.android.host.util.server;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * The track's download address came: the track, with the display fields of the one shown, is
 * queued for download (a paid track only once bought).
 */
final class TrackDownloadCallback implements IDataCallBack<Track> {
    final Track sourceTrack;
    final int soundType;
    final BaseFragment fragment;

    TrackDownloadCallback(Track sourceTrack, int soundType, BaseFragment fragment) {
        this.sourceTrack = sourceTrack;
        this.soundType = soundType;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Track track) {
        if (track == null) {
            CustomToast.showFailToast("数据异常,请稍后重试.");
            return;
        }
        // The display fields are overwritten from sourceTrack, so the queued task carries the same
        // counts and covers as the track already shown.
        track.setPlayCount(sourceTrack.getPlayCount());
        track.setFavoriteCount(sourceTrack.getFavoriteCount());
        track.setCommentCount(sourceTrack.getCommentCount());
        track.setCoverUrlLarge(sourceTrack.getCoverUrlLarge());
        track.setCoverUrlMiddle(sourceTrack.getCoverUrlMiddle());
        track.setCoverUrlSmall(sourceTrack.getCoverUrlSmall());
        // A type of 0 is treated as unset and taken from sourceTrack; any non-zero type from the
        // response is kept.
        if (track.getType() == 0) {
            track.setType(sourceTrack.getType());
        }
        // Checked after the copy but before addTask, so an unbought paid track never reaches the
        // download queue.
        if (track.isPayTrack() && !track.isAuthorized()) {
            CustomToast.showFailToast("购买后才能下载");
            return;
        }
        if (ServiceLocator.getDownloadService().addTask(track, true)) {
            // For example, on mobile data with neither isAllowUse3G nor the saved allowance set,
            // confirmation is needed and no toast shows.
            if (!NetworkUtils.isNetworkTypeNeedConfirm(soundType)) {
                CustomToast.showToast("正在为您下载...");
            }
        } else {
            CustomToast.showFailToast("添加下载失败");
        }
    }

    @Override
    public void onError(int code, String message) {
        // A null or empty message falls back to the generic retry text.
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "数据异常,请稍后重试." : message);
    }
}
