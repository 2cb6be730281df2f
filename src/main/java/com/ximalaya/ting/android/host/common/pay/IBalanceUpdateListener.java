/*
 * Callback for balance refresh outcomes; on error it also gets the cached balance, or 0 if there
 * is none.
 */
package com.ximalaya.ting.android.host.common.pay;

public interface IBalanceUpdateListener {
    void onBalanceUpdateSuccess(long newBalance);

    void onBalanceUpdateError(int errorCode, String msg, long currentBalance);
}
