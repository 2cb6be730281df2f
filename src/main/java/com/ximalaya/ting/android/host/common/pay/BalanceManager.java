/*
 * Process-wide holder of the diamond balance. refreshBalance starts a wallet request whose
 * BalanceCallBack writes the balance field and calls notifySuccess or notifyError, which forward
 * the result to each registered listener. A listener added after a balance is known receives that
 * value at once.
 */
package com.ximalaya.ting.android.host.common.pay;

import java.util.HashSet;

/**
 * 钻石余额数据中心，余额变动时通知已注册的 {@link IBalanceUpdateListener}
 */
public class BalanceManager {
    /**
     * Null means no response has arrived yet; addListener and getBalance test for this.
     */
    protected Long balance;

    public static BalanceManager getInstance() {
        return Holder.INSTANCE;
    }

    private HashSet<IBalanceUpdateListener> listeners = new HashSet<>();

    public void addListener(IBalanceUpdateListener listener) {
        listeners.add(listener);
        if (listener != null && balance != null) {
            listener.onBalanceUpdateSuccess(balance);
        }
    }

    public void refreshBalance() {
        PayRequests.getWalletBalance(new BalanceCallBack(this));
    }

    public void removeListener(IBalanceUpdateListener listener) {
        listeners.remove(listener);
    }


    protected void notifySuccess(Long balance) {
        if (balance == null || listeners.size() <= 0) {
            return;
        }

        long bal = balance.longValue();
        for (IBalanceUpdateListener listener : listeners) {
            listener.onBalanceUpdateSuccess(bal);
        }
    }

    protected void notifyError(int errcode, String errmsg) {
        if (listeners.size() <= 0) {
            return;
        }

        for (IBalanceUpdateListener listener : listeners) {
            listener.onBalanceUpdateError(errcode, errmsg, balance != null ? balance.longValue() : 0);
        }
    }

    /**
     * While nothing is cached, this returns 0 and starts a refresh, so the caller must listen for
     * the real value.
     */
    public double getBalance() {
        if (balance == null) {
            refreshBalance();
            return 0;
        }
        return balance;
    }


    /**
     * Class initialization creates the single instance on the first getInstance call.
     */
    private static class Holder {
        private static final BalanceManager INSTANCE = new BalanceManager();
    }
}
