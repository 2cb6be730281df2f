/*
 * Handles a fetched list of tracks: it finds the track whose id equals dataId, plays the list from
 * that position, and replies to the hybrid page with play info or a failure. chineseError only
 * chooses the language of the not-found message. The progress dialog is dismissed on every path:
 * after the reply in onSuccess and before it in onError.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

class TrackListPlayCallback implements IDataCallBack<List<Track>> {

    final JsSdkGPlayerSetPlayListAction action;
    final long dataId;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;
    final boolean chineseError;
    final MyProgressDialog dialog;

    TrackListPlayCallback(JsSdkGPlayerSetPlayListAction action, long dataId, final IHybridContainer container
            , final BaseJsSdkAction.ActionCallback callback, boolean chineseError, MyProgressDialog dialog) {
        this.action = action;
        this.dataId = dataId;
        this.container = container;
        this.callback = callback;
        this.chineseError = chineseError;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@Nullable List<Track> tracks) {
        if (tracks != null && tracks.size() > 0) {
            int currentIndex = -1;
            // The loop does not break, so if several tracks share dataId the last one wins. For
            // example, ids [5, 7, 5] with dataId 5 give index 2.
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i).getDataId() == dataId) {
                    currentIndex = i;
                }
            }
            if (currentIndex != -1) {
                PlayTools.playList(container.getActivityContext(), tracks, currentIndex, false, null);
                callback.respond(action.getCurrentPlayInfo(container.getActivityContext(), "playing", dataId));
            } else {
                if (chineseError) {
                    callback.respond(NativeResponse.fail(-1L, "没有找到id" + dataId + "的声音"));
                } else {
                    callback.respond(NativeResponse.fail(-1L, "id is not in play list"));
                }
            }
        } else {
            // A null or empty list is treated like a fetch failure and gets the same message as
            // onError.
            callback.respond(NativeResponse.fail(-1L, "获取声音详情信息失败"));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(int i, String s) {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.respond(NativeResponse.fail(-1L, "获取声音详情信息失败"));
    }
}
