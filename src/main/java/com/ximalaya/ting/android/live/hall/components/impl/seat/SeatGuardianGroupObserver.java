package com.ximalaya.ting.android.live.hall.components.impl.seat;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;

/**
 * Only caches the latest guardian group info on the panel, and a null value clears it. Nothing is
 * redrawn here.
 */
class SeatGuardianGroupObserver implements Observer<GuardianGroupInfo> {
    final RadioSeatPanelComponent panel;

    SeatGuardianGroupObserver(RadioSeatPanelComponent component) {
        panel = component;
    }

    @Override
    public void onChanged(@Nullable GuardianGroupInfo guardianGroupInfo) {
        panel.guardianGroupInfo = guardianGroupInfo;
    }
}
