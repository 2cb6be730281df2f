/*
 * Handles the result of loading a track's details. On every outcome the loading dialog is
 * dismissed first. A non-null TrackM then goes to PlayTools.playTrack with the stored context,
 * view and jump flag, while a null result or an error shows a failure toast.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * The track's details came (with its play address): the loading dialog closes and the track
 * plays.
 */
final class TrackDetailLoadCallback implements IDataCallBack<TrackM> {
    final MyProgressDialog loadingDialog;
    final Track track;
    final Context context;
    final boolean needJump2PlayFragmentWhenPlay;
    final View view;

    TrackDetailLoadCallback(MyProgressDialog loadingDialog, Track track, Context context,
                            boolean needJump2PlayFragmentWhenPlay, View view) {
        this.loadingDialog = loadingDialog;
        this.track = track;
        this.context = context;
        this.needJump2PlayFragmentWhenPlay = needJump2PlayFragmentWhenPlay;
        this.view = view;
    }

    @Override
    public void onSuccess(TrackM detail) {
        // Dismissed before the null check, so the dialog closes on both the success and the
        // not-found path.
        loadingDialog.dismiss();
        if (detail == null) {
            CustomToast.showFailToast("声音不存在");
            return;
        }
        // The fetched detail, not the stored track, is what gets played.
        PlayTools.playTrack(context, detail, needJump2PlayFragmentWhenPlay, view);
    }

    @Override
    public void onError(int code, String message) {
        loadingDialog.dismiss();
        // The server's message is shown when present; a null or empty message falls back to the
        // fixed not-found text.
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "声音不存在" : message);
    }
}
