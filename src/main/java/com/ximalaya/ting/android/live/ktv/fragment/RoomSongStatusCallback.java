/*
 * Passes a room song status fetched on request to onRoomSongStatus, the handler for pushed
 * statuses, while the page can still update; failures are logged with code and message under the
 * fragment's tag.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The requested song status is handled like a pushed one.
 */
class RoomSongStatusCallback implements IDataCallBack<CommonRoomSongStatusRsp> {
    final KtvFragment fragment;

    RoomSongStatusCallback(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonRoomSongStatusRsp data) {
        // Dropped when the page can no longer update its UI; a null status is still passed on.
        if (fragment.canUpdateUi()) {
            fragment.onRoomSongStatus(data);
        }
    }

    @Override
    public void onError(int code, String message) {
        LiveHelper.Logger2.log(fragment.tag, "reqRoomSongStatus error " + code + " " + message);
    }
}
