/*
 * Keeps the online user list fragment that a dialog belongs to; when the dialog is dismissed it
 * calls getSelectedUser on that fragment.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.DialogInterface;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;

class OnlineUserListDismissListener implements DialogInterface.OnDismissListener {

    final GameRoomHeaderComponent component;
    final OnlineUserListFragment fragment;

    OnlineUserListDismissListener(GameRoomHeaderComponent component, OnlineUserListFragment fragment) {
        this.component = component;
        this.fragment = fragment;
    }

    @Override  // android.content.DialogInterface$OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        fragment.getSelectedUser();
    }
}
