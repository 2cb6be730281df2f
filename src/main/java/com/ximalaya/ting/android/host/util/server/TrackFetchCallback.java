/*
 * Receives the full data fetched for a track the user chose to play. On success it closes the
 * progress dialog, copies the play source from the original track onto the fetched one, exits any
 * play-complete recommendation and plays the fetched track. On error it only closes the dialog.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 音频数据获取回调
 * 用于处理获取音频数据后的回调操作
 */
final class TrackFetchCallback implements IDataCallBack<TrackM> {
    final MyProgressDialog dialog;
    final Track track;
    final Context context;
    final boolean shouldShowPlayer;
    final View view;

    TrackFetchCallback(MyProgressDialog dialog,
                        Track track,
                        Context context,
                        boolean shouldShowPlayer,
                        View view)
    {
        this.dialog = dialog;
        this.track = track;
        this.context = context;
        this.shouldShowPlayer = shouldShowPlayer;
        this.view = view;
    }

    /**
     * 获取音频数据成功后的回调
     * 执行播放音频操作并关闭进度对话框
     */
    @Override
    public void onSuccess(TrackM track1) {
        if (this.dialog != null) {
            // The dialog is closed first on both paths, so it does not stay open during or after
            // playback setup.
            this.dialog.dismiss();
        }
        // Copied before playTrack, so the fetched track plays with the caller's play source rather
        // than the value in the response.
        track1.setPlaySource(this.track.getPlaySource());
        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
        PlayTools.playTrack(this.context, track1, this.shouldShowPlayer, this.view);
    }

    /**
     * 获取音频数据失败后的回调
     * 关闭进度对话框
     */
    @Override
    public void onError(int code, String message) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
