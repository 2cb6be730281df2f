/*
 * Routes the seat container's four callbacks to the seat panel component. Taps on the preside seat
 * and taps on ordinary seats go to separate handlers. Long presses on either kind share the one
 * @-mention handler.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.view.seat.KtvSeatViewContainer;

/**
 * A tap on a seat acts on it; a long press @s the user sitting there.
 */
class SeatContainerClickListener implements KtvSeatViewContainer.IOnSeatViewContainerClickListener {
    final KtvSeatPanelComponent component;

    SeatContainerClickListener(KtvSeatPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onClickPresideSeatView(KtvSeatInfo seatInfo) {
        component.onSeatPresideClick(seatInfo);
    }

    @Override
    public void onLongClickPresideSeatView(KtvSeatInfo seatInfo) {
        component.atSeatUser(seatInfo);
    }

    @Override
    public void onClickSeatView(KtvSeatInfo seatInfo) {
        component.onSeatClick(seatInfo);
    }

    /**
     * This uses the same handler as the preside seat's long press, so seat kind makes no
     * difference to mentioning.
     */
    @Override
    public void onLongClickSeatView(KtvSeatInfo seatInfo) {
        component.atSeatUser(seatInfo);
    }
}
