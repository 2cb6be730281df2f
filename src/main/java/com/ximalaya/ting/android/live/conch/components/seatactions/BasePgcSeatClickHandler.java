/*
 * Base for click handlers on the PGC seat panel: it holds the panel component that subclasses
 * query and sends user-card requests to it through notifySeatUserClick.
 */
package com.ximalaya.ting.android.live.conch.components.seatactions;

import android.view.View;

import com.ximalaya.ting.android.live.conch.components.ConchPGCSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

public class BasePgcSeatClickHandler {
    protected ConchPGCSeatPanelComponent component;

    public BasePgcSeatClickHandler(ConchPGCSeatPanelComponent component) {
        this.component = component;
    }

    /**
     * Does nothing here; each subclass supplies its own routing.
     */
    public void onSeatClick(View v, EntSeatInfo seatInfo) {
    }

    protected void openUserCard(long uid) {
        component.notifySeatUserClick(uid);
    }
}
