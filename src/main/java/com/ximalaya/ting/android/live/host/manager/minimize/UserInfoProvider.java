/*
 * Gives chat code the logged-in user's id by calling UserInfoMannage.getUid on each request
 * instead of storing a value.
 */
package com.ximalaya.ting.android.live.host.manager.minimize;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IUserInfoManager;

class UserInfoProvider implements IUserInfoManager {
    final MinimizeRoom room;

    UserInfoProvider(MinimizeRoom room) {
        this.room = room;
    }

    @Override
    public long getUid() {
        return UserInfoMannage.getUid();
    }
}
