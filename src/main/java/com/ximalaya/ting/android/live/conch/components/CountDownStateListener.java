/*
 * Turns each countdown tick, in seconds, into an mm:ss string and hands both to the container's
 * broadcast. It reads the container's attached flag and timer, and unhooks itself from the timer
 * once the container is detached.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.Locale;

class CountDownStateListener implements IStateListener<Long> {

    final UGCSeatContainer container;

    CountDownStateListener(UGCSeatContainer container) {
        this.container = container;
    }

    @Override
    public void onStateChanged(Long countDownTimeSecond) {
        LiveHelper.Logger2.log("CountDownTimer countDownTimeSecond: " + countDownTimeSecond + ", " + container.countDownListener + ",mCountDownTimer?" +
                container.countDownTimer + ", mIsAttached? " + container.attached);
        if (countDownTimeSecond == null) {
            return;
        }

        // When detached with a timer, the listener is removed and the tick dropped. When detached
        // with no timer, the tick is still broadcast.
        if (!container.attached) {
            if (container.countDownTimer != null) {
                container.countDownTimer.setListener(null);
                return;
            }
        }

        // Hours are dropped. For 3725 s, 3725 % 3600 = 125 and 125 / 60 = 2 minutes, and 3725 % 60
        // = 5 seconds, giving "02:05".
        long minute = countDownTimeSecond % 3600 / 60;
        long second = countDownTimeSecond % 60;
        String timeDisplay = String.format(Locale.CHINA, "%02d:%02d", minute, second);
        container.sendCountDownBroadcast(countDownTimeSecond, timeDisplay);
    }
}
