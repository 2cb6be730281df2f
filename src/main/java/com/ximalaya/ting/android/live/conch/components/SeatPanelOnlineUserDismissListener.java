/*
 * Dismiss listener for the online user list. When the dialog closes, it invites the selected user
 * through the component's handleUserInvite overload, which takes no seat.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.DialogInterface;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

class SeatPanelOnlineUserDismissListener implements DialogInterface.OnDismissListener {

    final ConchSeatPanelComponent component;
    final OnlineUserListFragment fragment;

    SeatPanelOnlineUserDismissListener(ConchSeatPanelComponent component, OnlineUserListFragment fragment) {
        this.component = component;
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ConchRoomOnlineUser onlineUser = fragment.getSelectedUser();
        // Dismissing with no user selected ends here and sends no invite.
        if (onlineUser == null) {
            return;
        }
        component.handleUserInvite(onlineUser);
    }
}
