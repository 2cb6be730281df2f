/*
 * Holds one message token and its wait time, plus a runnable built once that reports that token as
 * timed out to the event bus.
 */
package com.ximalaya.ting.android.im.base.sendrecmanage.timeoutmonitor;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.im.base.sendrecmanage.innereventbus.IMsgManageInnerBus;

public class ImTimeOutTask {

    private long mToken;
    private long timeoutWaitTime;
    private IMsgManageInnerBus mEventBus;
    @NonNull
    private Runnable mTimeOutRunnable;

    public ImTimeOutTask(long msgToken, long timeoutWaitTime, @NonNull IMsgManageInnerBus eventBus) {
        mToken = msgToken;
        this.timeoutWaitTime = timeoutWaitTime;
        mEventBus = eventBus;
        // Created once and returned by every getter call, so Handler.removeCallbacks, which
        // matches by identity, finds the posted instance.
        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                mEventBus.reportSendTaskTimeOut(mToken);
            }
        };
    }

    public Runnable getTimeOutRunnable() {
        return mTimeOutRunnable;
    }

    public long getTimeoutWaitTime() {
        return timeoutWaitTime;
    }
}
