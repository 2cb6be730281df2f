/*
 * Callbacks from CoinBalanceManager; the error case still carries the last known balance, or 0.
 */
package com.ximalaya.ting.android.main.coin.manager;

public interface ICoinBalanceUpdateListener {
    public void onBalanceUpdateSuccess(long current);
    public void onBalanceUpdateError(int errorCode, String e, long current);
}
