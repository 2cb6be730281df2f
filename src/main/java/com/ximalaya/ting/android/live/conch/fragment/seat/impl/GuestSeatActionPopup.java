/*
 * Seat popup that adds the lock entry after the base entries on every refresh, whatever the seat's
 * state.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat.impl;

import android.app.Activity;

import com.ximalaya.ting.android.live.conch.fragment.seat.SeatActionPopup;
import com.ximalaya.ting.android.live.conch.fragment.seat.SeatPopItemConstants;

public class GuestSeatActionPopup extends SeatActionPopup {

    public GuestSeatActionPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void refreshItems() {
        super.refreshItems();
        addTextItem(SeatPopItemConstants.LOCK_MIC);
    }
}
