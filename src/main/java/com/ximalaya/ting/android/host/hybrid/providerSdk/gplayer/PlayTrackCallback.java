/*
 * Receives the track detail fetched for a JsSdkGPlayerPlayAction request and dismisses the
 * progress dialog on either outcome. It then either starts playback and reports the playing state,
 * or sends a fail response.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class PlayTrackCallback implements IDataCallBack<TrackM> {
    final JsSdkGPlayerPlayAction playAction;
    final MyProgressDialog progressDialog;
    final Track track;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;

    PlayTrackCallback(JsSdkGPlayerPlayAction playAction, MyProgressDialog progressDialog, Track track, IHybridContainer container, BaseJsSdkAction.ActionCallback callback) {
        this.playAction = playAction;
        this.progressDialog = progressDialog;
        this.track = track;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onSuccess(TrackM trackM) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Copies the play source from the track built for the request onto the fetched detail,
        // because the fetched object is the one that gets played.
        trackM.setPlaySource(track.getPlaySource());
        PlayTools.playTrack(container.getActivityContext(), trackM, false, null);
        // Reports playing with the fetched track's id as soon as PlayTools.playTrack returns.
        callback.respond(playAction.getCurrentPlayInfo(container.getActivityContext(), "playing", trackM.getDataId()));
    }

    @Override
    public void onError(int i, String s) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        callback.respond(NativeResponse.fail(-1L, "获取声音详情失败"));
    }
}
