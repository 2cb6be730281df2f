/*
 * When invoked with a view, taps the panel's min-mic no-seat view, but only if the logged-in user
 * is not already on mic; either way it returns null.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class MinMicSeatFallbackAction implements Function1<View, Unit> {
    final PGCEntSeatPanelComponent panel;

    MinMicSeatFallbackAction(PGCEntSeatPanelComponent component) {
        panel = component;
    }

    @Override
    public Unit invoke(View view) {
        if (!panel.isCurrentLoginUserOnMic()) {
            panel.clickSeatView(panel.seatViewContainer.getMinMicNoSeatView());
            return null;
        }
        return null;
    }
}
