package com.ximalaya.ting.android.live.hall.components.impl;

import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftDialog;

class UserInfoClickListener implements ConchHallGiftDialog.OnShowUserInfo {
    final EntGiftPanelComponent panel;

    UserInfoClickListener(EntGiftPanelComponent temp) {
        panel = temp;
    }

    @Override
    public void showUserInfo(long uid) {
        // When the reference or its target is null the tap does nothing. Otherwise the target is
        // cast to the room view.
        if (panel.roomRef == null || panel.roomRef.get() == null) return;

        ((IEntHallRoom.IView) panel.roomRef.get()).showUserInfoPanel(uid, true);
    }
}
