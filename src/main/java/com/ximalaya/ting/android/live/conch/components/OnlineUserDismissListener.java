/*
 * When the online user list dialog closes, this forwards the user picked in the fragment to the
 * seat panel's handleUserClick, with no seat attached.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.DialogInterface;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

class OnlineUserDismissListener implements DialogInterface.OnDismissListener {

    final ConchPGCSeatPanelComponent panel;
    final OnlineUserListFragment fragment;

    OnlineUserDismissListener(ConchPGCSeatPanelComponent panel, OnlineUserListFragment fragment) {
        this.panel = panel;
        this.fragment = fragment;
    }

    /**
     * Called when the dialog is dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ConchRoomOnlineUser onlineUser = this.fragment.getSelectedUser();
        // Nothing happens if no user was picked.
        if (onlineUser == null) {
            return;
        }
        this.panel.handleUserClick(onlineUser);
    }
}
