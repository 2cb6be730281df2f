/*
 * Passes a user status sync reply, which may be null, to room.handleUserMicStatusSync.
 * MicStatusSyncListener uses the same handler for pushed syncs.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class UserStatusSynCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> {
    final ConchVirtualRoom room;

    UserStatusSynCallback(ConchVirtualRoom room) {
        this.room = room;
    }

    @Override
    public void onSuccess(@Nullable CommonEntUserStatusSynRsp object) {
        room.handleUserMicStatusSync(object);
    }

    /**
     * Errors are ignored and the room is not notified.
     */
    @Override
    public void onError(int i, String s) {
    }
}
