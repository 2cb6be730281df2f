/*
 * Receives list-load and box-open events from CoinTaskTimingManager; it is registered in the same
 * listener set as the timer listeners.
 */
package com.ximalaya.ting.android.main.coin.manager;

import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;

public interface ICoinLoadListener extends ICoinTaskListener {
    public void onLoadBoxTaskListError(int errorCode, String e);
    public void onLoadBoxTaskListSuccess(CoinBoxTaskList list);
    public void onBoxOpenSuccess(CoinBoxTask task);
}
