/*
 * After the mic-request user picker dialog closes, this takes the user picked in
 * OnlineListFragmentForMicRequest and passes it to the seat panel together with the seat captured
 * at construction.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.DialogInterface;

import com.ximalaya.ting.android.live.conch.fragment.online.OnlineListFragmentForMicRequest;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

class MicRequestDismissListener implements DialogInterface.OnDismissListener {

    final ConchPGCSeatPanelComponent panel;
    final OnlineListFragmentForMicRequest request;
    final EntSeatInfo seatInfo;

    MicRequestDismissListener(ConchPGCSeatPanelComponent panel, OnlineListFragmentForMicRequest request, EntSeatInfo seatInfo) {
        this.panel = panel;
        this.request = request;
        this.seatInfo = seatInfo;
    }

    /**
     * Called when the dialog is dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ConchRoomOnlineUser onlineUser = this.request.getSelectedUser();
        // Closing without a pick leaves the seat untouched.
        if (onlineUser == null) {
            return;
        }
        this.panel.handleUserClickWithSeat(onlineUser, this.seatInfo);
    }
}
