/*
 * Countdown events from CoinTaskTimingManager; leftMillis is in milliseconds, and onTimeFinish
 * receives the box whose timer ran out.
 */
package com.ximalaya.ting.android.main.coin.manager;

import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;

public interface ICoinTaskTimerListener extends ICoinTaskListener {
    public void onTimeTick(CoinBoxTask task, long leftMillis);
    public void onTimeFinish(CoinBoxTask task);
    public void onTaskAllComplete();
    public void onCoinTaskStateChanged(CoinBoxTask task);
}
