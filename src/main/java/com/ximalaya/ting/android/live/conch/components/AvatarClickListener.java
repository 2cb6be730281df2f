/*
 * Opens the room component's user info panel for the clicked avatar's user id, passing false as
 * the second argument.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;

class AvatarClickListener implements OnlineUserListFragment.OnAvatarClick {

    final ConchPGCSeatPanelComponent panel;

    AvatarClickListener(ConchPGCSeatPanelComponent panel) {
        this.panel = panel;
    }

    /**
     * @param uid 用户id
     */
    @Override
    public void click(long uid) {
        panel.getRoomComponent().showUserInfoPanel(uid, false);
    }
}
