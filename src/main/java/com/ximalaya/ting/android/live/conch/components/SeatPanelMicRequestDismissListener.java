/*
 * Dismiss listener for the mic-request online list. When the dialog closes, it reads the user
 * picked in the fragment and, if one was picked, asks the component to invite that user to the
 * seat given at construction.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.DialogInterface;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineListFragmentForMicRequest;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

class SeatPanelMicRequestDismissListener implements DialogInterface.OnDismissListener {
    final ConchSeatPanelComponent component;
    final OnlineListFragmentForMicRequest request;
    final EntSeatInfo info;

    SeatPanelMicRequestDismissListener(ConchSeatPanelComponent component, OnlineListFragmentForMicRequest request, EntSeatInfo info) {
        this.component = component;
        this.request = request;
        this.info = info;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ConchRoomOnlineUser user = request.getSelectedUser();
        // Closing without a selection, where getSelectedUser returns null, sends no invite.
        if (user != null) {
            component.handleUserInvite(user, info);
        }
    }
}
