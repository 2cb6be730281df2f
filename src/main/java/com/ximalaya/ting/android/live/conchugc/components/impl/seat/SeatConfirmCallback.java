/*
 * Dialog callback that, once confirmed, passes the seat number of the EntSeatInfo given at
 * construction to the panel through its static access$8000 method. The number is read at confirm
 * time, not when the callback is built.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

class SeatConfirmCallback implements DialogBuilder.DialogCallback {
    final PGCEntSeatPanelComponent panel;
    final EntSeatInfo seatInfo;

    SeatConfirmCallback(PGCEntSeatPanelComponent component, EntSeatInfo entSeatInfo) {
        panel = component;
        seatInfo = entSeatInfo;
    }

    @Override
    public void onExecute() {
        PGCEntSeatPanelComponent.access$8000(panel, seatInfo.mSeatNo);
    }
}
