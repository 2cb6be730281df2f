/*
 * Handles the reply to a pull-stream URL request for the room and user it captured. On a usable
 * reply it stores the first FLV URL and the full reply on the manager and starts playback. An
 * empty reply or an error schedules a retry through getPullOnceMore instead. Both paths clear the
 * manager's in-flight flag first, and replies for a room that is no longer valid are ignored.
 */
package com.ximalaya.ting.android.live.lib.stream.live.play;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.lib.stream.live.data.StreamUrls2;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class StreamUrlCallback implements IDataCallBack<StreamUrls2> {
    final LiveStreamPlayManager manager;
    final long roomId;
    final long uid;

    StreamUrlCallback(LiveStreamPlayManager manager, long roomId, long uid) {
        this.manager = manager;
        this.roomId = roomId;
        this.uid = uid;
    }

    @Override
    public void onSuccess(@Nullable StreamUrls2 urls) {
        // The flag is cleared before any early return, so it never stays set once a reply arrives.
        manager.isPullRequesting = false;
        if (manager.released) {
            return;
        }
        if (manager.isRoomInvalid(roomId)) {
            return;
        }
        if (urls == null || TextUtils.isEmpty(urls.getFirstUrl())) {
            manager.getPullOnceMore(roomId, uid);
            return;
        }
        LiveStreamPlayManager.log("setPreviewRoomId success roomId " + roomId + urls);
        // The play type, URL and stored reply are all set before startPlayStream() is called last.
        manager.setRoomPlayType("live_flv");
        manager.setPullStreamUrl(urls.getFirstUrl());
        manager.pullStreamInfo = urls;
        manager.startPlayStream();
    }

    @Override
    public void onError(int code, String message) {
        LiveStreamPlayManager.log("setPreviewRoomId error roomId " + roomId + code + message);
        manager.isPullRequesting = false;
        if (manager.isRoomInvalid(roomId)) {
            return;
        }
        // With no context or no network, no retry is scheduled and no error is reported.
        if (manager.context == null || !NetworkUtils.isNetworkAvaliable(manager.context)) {
            return;
        }
        manager.getPullOnceMore(roomId, uid);
        manager.addPlayerListeners();
        LoginInfoModelNew user = UserInfoMannage.getInstance().getUser();
        String detail = "roomId = " + roomId + ",uid = " + UserInfoMannage.getUid();
        if (user != null) {
            detail = detail + ", nick = " + user.getNickname();
        }
        XDCSCollectUtil.statErrorToXDCS("LiveStreamPlayManager", "getPersonLivePullPlayUrls error detail " + detail);
    }
}
