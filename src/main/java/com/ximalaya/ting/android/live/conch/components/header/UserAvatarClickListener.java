/*
 * Opens the room's user-info panel for the uid whose avatar was clicked in the online user list,
 * passing false as the panel's second argument.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;

class UserAvatarClickListener implements OnlineUserListFragment.OnAvatarClick {
    final PGCHeaderComponent owner;

    UserAvatarClickListener(PGCHeaderComponent owner) {
        this.owner = owner;
    }

    @Override
    public void click(long uid) {
        this.owner.roomView.showUserInfoPanel(uid,false);
    }
}
