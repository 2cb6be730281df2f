/*
 * Lifecycle observer that copies each emitted guardian group info, null included, into the
 * fragment's guardianGroupInfo field, so other fragment code reads the latest value without
 * subscribing itself.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;

class GuardianGroupObserver implements Observer<GuardianGroupInfo> {
    final RadioUserMicWaitFragment fragment;

    GuardianGroupObserver(RadioUserMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable GuardianGroupInfo guardianGroupInfo) {
        fragment.guardianGroupInfo = guardianGroupInfo;
    }

}
