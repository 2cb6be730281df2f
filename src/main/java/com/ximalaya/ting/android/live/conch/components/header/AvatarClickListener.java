/*
 * Forwards an avatar click from the online user list to the game room header's room view, which
 * opens the user info panel for that uid with the flag false.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;

class AvatarClickListener implements OnlineUserListFragment.OnAvatarClick {

    final GameRoomHeaderComponent component;

    AvatarClickListener(GameRoomHeaderComponent component) {
        this.component = component;
    }

    @Override  // com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment$OnAvatarClick
    public void click(long uid) {
        this.component.roomView.showUserInfoPanel(uid, false);
    }
}
