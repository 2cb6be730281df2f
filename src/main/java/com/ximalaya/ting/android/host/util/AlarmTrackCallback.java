/*
 * Receives a single track asynchronously. When the track is non-null and lock-screen support is
 * on, it pauses the player, makes that track the whole play list starting at index 0, and stops
 * the lock screen. Errors are only logged.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;

final class AlarmTrackCallback implements IDataCallBack<TrackM> {
    final Context context;

    AlarmTrackCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(TrackM object) {
        if (object != null && LockScreenUtil.isSupported()) {
            // setPlayList takes a list, so the track is wrapped in a one-element list.
            ArrayList<Track> list = new ArrayList<>();
            list.add(object);
            XmPlayerManager.getInstance(context).pause();
            XmPlayerManager.getInstance(context).setPlayList(list, 0);
            LockScreenUtil.stopLockScreen();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        XmLogger2.d("AlarmReceiverUtil gotoDownloadType error, code=" + errorCode + ", message=" + errorMsg);
    }
}
