package com.ximalaya.ting.android.live.hall.components.impl.seat;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.biz.radio.model.PresideGuardianGroupInfo;

class SeatPresideGuardianObserver implements Observer<PresideGuardianGroupInfo> {
    final RadioSeatPanelComponent panel;

    SeatPresideGuardianObserver(RadioSeatPanelComponent component) {
        panel = component;
    }

    @Override
    public void onChanged(@Nullable PresideGuardianGroupInfo presideGuardianGroupInfo) {
        // The field is set first so that openGuardianForPreside finds the current value on the
        // panel. It is called on every change, null included.
        panel.presideGuardianGroupInfo = presideGuardianGroupInfo;
        panel.openGuardianForPreside();
    }
}
