/*
 * A dialog callback that, on confirm, asks the EntSeatPanelComponent to join the mic at the seat
 * number of the seat it was built with.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

class SeatActionCallback implements DialogBuilder.DialogCallback {
    final EntSeatPanelComponent component;
    final EntSeatInfo seatInfo;

    SeatActionCallback(EntSeatPanelComponent component, EntSeatInfo seatInfo) {
        this.component = component;
        this.seatInfo = seatInfo;
    }

    @Override
    public void onExecute() {
        // A null seatInfo throws a NullPointerException here.
        component.requestJoinMic(seatInfo.mSeatNo);
    }
}
