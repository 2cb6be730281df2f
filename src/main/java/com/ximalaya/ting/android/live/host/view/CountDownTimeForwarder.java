/*
 * Relays each countdown tick, both the formatted text and the raw value, unchanged to the friends
 * PK mode view's onCountDownTime.
 */
package com.ximalaya.ting.android.live.host.view;

import com.ximalaya.ting.android.live.common.lib.base.listener.OnCountDownTimeListener;

class CountDownTimeForwarder implements OnCountDownTimeListener {
    final AbsFriendsPkModeView view;

    CountDownTimeForwarder(AbsFriendsPkModeView view) {
        this.view = view;
    }

    @Override
    public void onCountDown(CharSequence timeStr, long timeValue) {
        this.view.onCountDownTime(timeStr, timeValue);
    }
}
