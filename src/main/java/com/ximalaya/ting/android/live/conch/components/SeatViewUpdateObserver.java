/*
 * Reacts to RoomClickEvent updates by showing a guide window over the seat of the event's uid.
 * This happens only while the component's shared seatEventHandled flag is false, and showing a
 * guide sets the flag.
 */
package com.ximalaya.ting.android.live.conch.components;

import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.host.event.RoomClickEvent;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;

class SeatViewUpdateObserver implements Observer<RoomClickEvent> {

    final ConchSeatPanelComponent component;

    SeatViewUpdateObserver(ConchSeatPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onChanged(RoomClickEvent event) {
        // events older than five seconds are only marked as handled
        boolean timeout = (System.currentTimeMillis() - event.getTimestamp() > 5000);
        if (timeout) {
            component.seatEventHandled = true;
            return;
        }

        // When canUpdateMyUi is false, the event is ignored and the flag is left unchanged.
        if (component.roomComponent.canUpdateMyUi()) {
            SeatView seatView = component.seatContainer.getSeatViewWithUid(event.getUid());
            // A fresh event whose uid has no seat view also leaves the flag false. For example, a
            // 2-second-old event for a seated uid with the flag false sets the flag and shows the
            // guide, and a later event then does nothing.
            if (seatView != null && !component.seatEventHandled) {
                component.seatEventHandled = true;
                component.showGuideWindow(seatView);
            }
        }
    }
}
