/*
 * Receives the wallet-balance result requested by BalanceManager.refreshBalance and stores the
 * diamond amount in the manager's shared balance field. It then passes the outcome to the
 * manager's listeners.
 */
package com.ximalaya.ting.android.host.common.pay;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.common.pay.model.WalletBalance;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BalanceCallBack implements IDataCallBack<WalletBalance> {
    private final BalanceManager manager;

    BalanceCallBack(BalanceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(@Nullable WalletBalance data) {
        // A null result or a missing balance entry is stored as 0 rather than left null, so later
        // getBalance calls see a known value and stop requesting again.
        long amount = 0;
        if (data != null && data.androidXiZuanBalance != null) {
            amount = data.androidXiZuanBalance.getAmount();
        }
        manager.balance = amount;

        manager.notifySuccess(manager.balance);
    }

    @Override
    public void onError(int code, String message) {
        manager.notifyError(code, message);
    }
}
