/*
 * Handles the album track list fetched for a hybrid page's play request. It finds the requested
 * track in that list, plays the whole album starting there, and reports back to the page. Each
 * path dismisses any progress dialog and ends in one callback.respond: either the current play
 * info with state "playing", or a failure response. The action that builds the play info, and the
 * page container, are supplied by the caller at construction.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class AlbumPlayCallback implements IDataCallBack<ListModeBase<TrackM>> {
    final JsSdkGPlayerSetPlayListAction action;
    final MyProgressDialog dialog;
    final Track track;
    final BaseJsSdkAction.ActionCallback callback;
    final IHybridContainer container;
    AlbumPlayCallback(JsSdkGPlayerSetPlayListAction action, MyProgressDialog dialog, Track track
            , BaseJsSdkAction.ActionCallback callback, IHybridContainer container) {
        this.action = action;
        this.dialog = dialog;
        this.track = track;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onSuccess(ListModeBase<TrackM> trackMListModeBase) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // A null response object means no server reply at all, so the page gets the network-error
        // toast; a reply without a list is handled in the inner else branch.
        if (trackMListModeBase != null) {
            if (trackMListModeBase.getList() != null) {
                CommonTrackList<Track> albumList = ListModeBase.toCommonTrackList(trackMListModeBase);
                // List.indexOf compares with equals, so the requested Track must equal one of the
                // fetched TrackM entries. A result of -1 means the track is not in this album, and
                // nothing is played.
                int currentIndex = trackMListModeBase.getList().indexOf(track);
                if (currentIndex == -1) {
                    callback.respond(NativeResponse.fail(-1L, "声音不在当前专辑中"));
                    return;
                } else {
                    // currentIndex is computed on the original list but used on the converted
                    // albumList, so both must keep the same order. Every converted track gets the
                    // same play source value before the list goes to the player.
                    for (Track atrack : albumList.getTracks()) {
                        atrack.setPlaySource(18);
                    }
                    PlayTools.playCommonList(container.getActivityContext(), albumList, currentIndex, false, null);

                    // The reply's id comes from the requested track, not from the player.
                    callback.respond(action.getCurrentPlayInfo(container.getActivityContext(), "playing", track.getDataId()));
                }
            } else {
                // A response object came back without a list, so the server's own message is
                // toasted while the page gets the generic failure text.
                CustomToast.showFailToast(trackMListModeBase.getMsg());
                callback.respond(NativeResponse.fail(-1L, "获取专辑信息失败"));
            }
        } else {
            CustomToast.showFailToast(R.string.host_network_error);
            callback.respond(NativeResponse.fail(-1L, "获取专辑信息失败"));
        }
    }

    @Override
    public void onError(int i, String s) {
        // The page is told about the failure before the toast. The toast falls back to the
        // network-error string when the message is null or empty.
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.respond(NativeResponse.fail(-1L, "获取专辑信息失败"));
        if (TextUtils.isEmpty(s)) {
            CustomToast.showFailToast(R.string.host_network_error);
        } else {
            CustomToast.showFailToast(s);
        }
    }
}
