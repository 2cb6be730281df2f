/*
 * Opens the room component's user info panel for the clicked avatar's uid, passing false as its
 * second argument.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;

class SeatPanelAvatarClickListener implements OnlineUserListFragment.OnAvatarClick {
    final ConchSeatPanelComponent component;

    SeatPanelAvatarClickListener(ConchSeatPanelComponent component) {
        this.component = component;
    }

    @Override
    public void click(long uid) {
        component.roomComponent.showUserInfoPanel(uid, false);
    }
}
