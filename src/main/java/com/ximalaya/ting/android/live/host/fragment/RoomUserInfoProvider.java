/*
 * Supplies the current user's id to chat-room code through IUserInfoManager, by delegating getUid
 * to the static UserInfoMannage.getUid.
 */
package com.ximalaya.ting.android.live.host.fragment;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IUserInfoManager;

class RoomUserInfoProvider implements IUserInfoManager {

    final BaseRoomFragment fragment;

    RoomUserInfoProvider(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public long getUid() {
        return UserInfoMannage.getUid();
    }
}
