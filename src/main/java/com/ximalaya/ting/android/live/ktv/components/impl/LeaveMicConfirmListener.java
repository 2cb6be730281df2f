/*
 * Click handler whose constructor flag picks the action. When the flag is set, it asks the seat
 * panel's presenter to stop presiding. Otherwise it calls the panel's own leaveSeat.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.View;

/**
 * Confirming leaves the preside seat or the mic seat.
 */
class LeaveMicConfirmListener implements View.OnClickListener {
    final KtvSeatOperationPanelComponent component;
    final boolean preside;

    LeaveMicConfirmListener(KtvSeatOperationPanelComponent component, boolean preside) {
        this.component = component;
        this.preside = preside;
    }

    @Override
    public void onClick(View v) {
        if (preside) {
            // With no presenter, the preside case does nothing rather than failing.
            if (component.seatPresenter != null) {
                component.seatPresenter.unPreside();
            }
        } else {
            component.leaveSeat();
        }
    }
}
