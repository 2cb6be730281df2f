/*
 * Supplies the chat dispatcher with the logged-in account's uid, read from the account manager on
 * each call rather than stored.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IUserInfoManager;

class RoomUserInfoManager implements IUserInfoManager {
    final VirtualRoom room;
    RoomUserInfoManager(VirtualRoom room) { this.room = room; }
    @Override public long getUid() { return UserInfoMannage.getUid(); }
}
