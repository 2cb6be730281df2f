/*
 * Seat popup that picks its entries from the seat's lock flag. A locked seat offers only unlock;
 * any other seat offers lock, then invite.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat.impl;

import android.app.Activity;

import com.ximalaya.ting.android.live.conch.fragment.seat.SeatActionPopup;
import com.ximalaya.ting.android.live.conch.fragment.seat.SeatPopItemConstants;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

public class LockableSeatActionPopup extends SeatActionPopup {
    protected EntSeatInfo seatInfo;

    public LockableSeatActionPopup(Activity activity, EntSeatInfo seatInfo) {
        super(activity);
        this.seatInfo = seatInfo;
    }

    @Override
    protected void refreshItems() {
        super.refreshItems();
        // A null seat info is treated like an unlocked seat, so it still gets lock and invite.
        if (seatInfo != null && seatInfo.mIsLocked) {
            addTextItem(SeatPopItemConstants.UNLOCK_MIC);
        } else {
            addTextItem(SeatPopItemConstants.LOCK_MIC);
            addTextItem(SeatPopItemConstants.INVITE);
        }
    }
}
