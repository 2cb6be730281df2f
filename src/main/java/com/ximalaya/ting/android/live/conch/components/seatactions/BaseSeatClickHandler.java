/*
 * Base for click handlers on the non-PGC seat panel: it holds the panel component and sends
 * user-card requests to it through onSeatUserClicked.
 */
package com.ximalaya.ting.android.live.conch.components.seatactions;

import android.view.View;

import com.ximalaya.ting.android.live.conch.components.ConchSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

public class BaseSeatClickHandler {
    protected ConchSeatPanelComponent component;

    public BaseSeatClickHandler(ConchSeatPanelComponent component) {
        this.component = component;
    }

    /**
     * Empty, so subclasses that call super get no extra behaviour.
     */
    public void onSeatClick(View v, EntSeatInfo seatInfo) {
    }

    protected void openUserCard(long uid) {
        component.onSeatUserClicked(uid);
    }
}
