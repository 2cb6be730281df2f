/*
 * Observer that stores each guardian group update, null included, in the radio bottom component's
 * guardianGroupInfo, which clickMicUp reads to decide whether the user may go on mic.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;

class RadioGuardianGroupObserver implements Observer<GuardianGroupInfo> {
    final RadioBottomComponent bottomComponent;

    RadioGuardianGroupObserver(RadioBottomComponent component) {
        bottomComponent = component;
    }

    @Override
    public void onChanged(@Nullable GuardianGroupInfo guardianGroupInfo) {
        bottomComponent.guardianGroupInfo = guardianGroupInfo;
    }
}
