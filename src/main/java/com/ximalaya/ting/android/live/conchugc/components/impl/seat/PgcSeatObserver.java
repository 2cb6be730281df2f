/*
 * Reacts to room click events by opening the seat of the clicked user on the PGC seat panel. The
 * panel's seatClickHandled flag is shared state: once it is set, here or elsewhere, later events
 * open no seat until something clears it.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.host.event.RoomClickEvent;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;

class PgcSeatObserver implements Observer<RoomClickEvent> {
    final PGCEntSeatPanelComponent panelComponent;

    PgcSeatObserver(PGCEntSeatPanelComponent panelComponent) {
        this.panelComponent = panelComponent;
    }

    @Override
    public void onChanged(RoomClickEvent roomClickEvent) {
        // 超过 5 秒的事件视为过期，不再处理
        if (System.currentTimeMillis() - roomClickEvent.getTimestamp() > 5000) {
            // A stale event still sets the flag, so any later event, however fresh, is ignored as
            // well.
            panelComponent.seatClickHandled = true;
        } else {
            if (!panelComponent.roomView.canUpdateMyUi()) {
                return;
            }
            SeatView seatView = panelComponent.seatViewContainer.getSeatViewWithUid(roomClickEvent.getUid());
            // A uid with no seat view leaves the flag unset, so a later event can still open a
            // seat.
            if (seatView != null && !panelComponent.seatClickHandled) {
                panelComponent.seatClickHandled = true;
                panelComponent.onClickSeatView(seatView);
            }
        }
    }
}
