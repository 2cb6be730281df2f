/*
 * Receives a room type for a live room and routes the user into the matching player screen, or
 * shows the error message as a failure toast. The constructor captures the activity, room and host
 * ids, the autoplay flag and the play source, so the later asynchronous result can open the right
 * page.
 */
package com.ximalaya.ting.android.live.manager;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class LiveEnterCallback implements IDataCallBack<Integer> {

    final LiveFunctionActionImpl outer;
    final Activity activity;
    final long liveId;
    final long hostUid;
    final boolean autoPlay;
    final int playSource;

    LiveEnterCallback(LiveFunctionActionImpl lamia, Activity activity, long liveId, long hostUid, boolean autoPlay, int playSource) {
        this.outer = lamia;
        this.activity = activity;
        this.liveId = liveId;
        this.hostUid = hostUid;
        this.autoPlay = autoPlay;
        this.playSource = playSource;
    }

    @Override
    public void onError(int i, String str) {
        CustomToast.showFailToast(str);
    }

    @Override
    public void onSuccess(@Nullable Integer roomType) {
        // Type 1 opens the audio live room with all captured values. Type 2 opens the host's
        // personal video room using only the host uid. Null or any other value does nothing, and
        // exceptions from the router lookups are caught and printed.
        try {
            if (roomType == null) return;
            if (roomType == 1) {
                LiveRouter.getLamiaAction().startLiveAudioPlayFragmentWithPlaySource(activity, liveId, hostUid, autoPlay, playSource);
            } else if (roomType == 2) {
                LiveRouter.getVideoAction().startPersonalVideoLiveRoomFragment(activity, hostUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
