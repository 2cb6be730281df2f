/*
 * Routes the gift dialog's request to show a user's profile to the room view, which it reads from
 * the IEntGiftPanelOwner at tap time, passing the uid with true.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftDialog;

public class UserInfoClickListener implements ConchHallGiftDialog.OnShowUserInfo {
    final IEntGiftPanelOwner panel;

    public UserInfoClickListener(IEntGiftPanelOwner temp) {
        panel = temp;
    }

    @Override
    public void showUserInfo(long uid) {
        // When the room is gone the tap does nothing.
        IEntHallRoom.IView room = panel.getRoomView();
        if (room == null) return;

        room.showUserInfoPanel(uid, true);
    }
}
