package com.ximalaya.ting.android.live.conch.components;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click on the seat panel's mic guide popup: the popup closes.
 */
class GuideWindowClickListener implements Function1<View, Unit> {

    final ConchSeatPanelComponent component;

    GuideWindowClickListener(ConchSeatPanelComponent component) {
        this.component = component;
    }

    @Override
    public Unit invoke(View view) {
        component.dismissGuideWindow();
        return Unit.INSTANCE;
    }
}
