/*
 * Callbacks reporting how claiming a coin box went: the claimed task on success, or an API error
 * code and message with the task.
 */
package com.ximalaya.ting.android.main.coin;

import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;

public interface ITimerViewListener {

    void onBoxGetSuccess(CoinBoxTask task);

    void onApiRequestError(int code, String msg, CoinBoxTask task);
}
