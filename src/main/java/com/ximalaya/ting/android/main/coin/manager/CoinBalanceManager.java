/*
 * Keeps one shared cached coin balance and passes each server update to registered listeners.
 * updateBalance asks CoinModuleRequest for the balance. On success it caches the result in
 * mCurrentBalance and passes it to each listener. On error listeners get the code, the message and
 * the last cached balance, or 0. getCurrentDouble reads the cache and, while it is still empty,
 * starts a fetch and returns 0.
 */
package com.ximalaya.ting.android.main.coin.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.coin.CoinModuleRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashSet;

public class CoinBalanceManager {

    /**
     * Null until the first successful fetch, and a success that delivers null sets it back to
     * null.
     */
    protected Long mCurrentBalance;

    /**
     * A HashSet, so registering the same listener twice keeps one entry and it is called once per
     * update.
     */
    private HashSet<ICoinBalanceUpdateListener> mListeners = new HashSet<>();
    
    private static class BalanceManagerHolder {
        private static final CoinBalanceManager MANAGE = new CoinBalanceManager();
    }

    public static CoinBalanceManager getInstance() {
        return BalanceManagerHolder.MANAGE;
    }

    public void addCoinBalanceUpdateListener(ICoinBalanceUpdateListener listener) {
        mListeners.add(listener);
    }

    public double getCurrentDouble() {
        if (mCurrentBalance == null) {
            updateBalance();
            return 0;
        }
        return mCurrentBalance;
    }

    protected void notifyCoinBalanceUpdateError(int errorCode, String e) {
        if (mListeners.size() <= 0) {
            return;
        }
        for (ICoinBalanceUpdateListener listener : mListeners) {
            listener.onBalanceUpdateError(errorCode, e, mCurrentBalance == null ? 0 : mCurrentBalance);
        }
    }

    protected void notifyCoinBalanceUpdateSuccess(Long balance) {
        // A null balance is still written to the cache above, but listeners hear nothing for that
        // fetch.
        if (balance == null || mListeners.size() <= 0) {
            return;
        }
        long current = balance;
        for (ICoinBalanceUpdateListener listener : mListeners) {
            listener.onBalanceUpdateSuccess(current);
        }
    }

    public void removeCoinBalanceUpdateListener(ICoinBalanceUpdateListener listener) {
        mListeners.remove(listener);
    }

    public void updateBalance() {
        CoinModuleRequest.getCoinBalance(new IDataCallBack<Long>() {
            @Override
            public void onError(int errorCode, String e) {
                notifyCoinBalanceUpdateError(errorCode, e);
            }

            @Override
            public void onSuccess(@Nullable Long object) {
                mCurrentBalance = object;
                notifyCoinBalanceUpdateSuccess(object);
            }
        });
    }
}
