/*
 * Kotlin click callback that, only when the logged-in user is not on mic, hands the container's
 * minimum-mic seat view to the component's seat-click handling. It returns null.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class MinMicSeatClickHandler implements Function1<View, Unit> {
    final ConchSeatPanelComponent component;

    MinMicSeatClickHandler(ConchSeatPanelComponent component) {
        this.component = component;
    }

    @Override
    public Unit invoke(View view) {
        if (!component.isCurrentLoginUserOnMic()) {
            component.handleSeatViewClick(component.seatContainer.getMinMicNoSeatView());
        }
        return null;
    }
}
