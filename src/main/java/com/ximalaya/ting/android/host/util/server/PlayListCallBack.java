/*
 * Receives a track list from the server and starts playback from it through PlayTools.loadAndPlay,
 * or shows a failure toast.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

final class PlayListCallBack implements IDataCallBack<ListModeBase<TrackM>> {
    final Context context;
    final Track track;
    final View view;
    final int index;
    final boolean autoPlay;

    PlayListCallBack(Context context, Track track, View view, int index, boolean autoPlay) {
        this.context = context;
        this.track = track;
        this.view = view;
        this.index = index;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onSuccess(ListModeBase<TrackM> model) {
        // A null model shows the generic network error; a model without a list shows its own
        // message.
        if (model != null) {
            if (model.getList() != null) {
                // The start position is where track sits in the returned list by indexOf, which is
                // -1 when the track is absent. index and autoPlay are passed on as given.
                PlayTools.loadAndPlay(context, ListModeBase.toCommonTrackList(model), model.getList().indexOf(track), view, index, autoPlay);
            } else {
                CustomToast.showFailToast(model.getMsg());
            }
        } else {
            CustomToast.showFailToast(R.string.host_network_error);
        }
    }

    @Override
    public void onError(int code, String message) {
        // A null or empty message falls back to the generic network error text.
        if (TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(R.string.host_network_error);
        } else {
            CustomToast.showFailToast(message);
        }
    }


}
