/*
 * Receives an album's track list asynchronously. When the list is non-empty and lock-screen
 * support is on, it pauses the player, replaces the play list with the converted tracks starting
 * at the first one, and stops the lock screen. Errors are only logged.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class AlarmAlbumCallback implements IDataCallBack<ListModeBase<TrackM>> {
    final Context context;

    AlarmAlbumCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(@Nullable ListModeBase<TrackM> object) {
        // A null result, an empty list or missing lock-screen support leaves the player untouched.
        if (object != null && !ToolUtil.isEmptyCollects(object.getList()) && LockScreenUtil.isSupported()) {
            XmPlayerManager.getInstance(context).pause();
            XmPlayerManager.getInstance(context).setPlayList(TrackM.convertTrackMList(object.getList()), 0);
            LockScreenUtil.stopLockScreen();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        XmLogger2.d("AlarmReceiverUtil gotoAlbumType error, code=" + errorCode + ", message=" + errorMsg);
    }
}
