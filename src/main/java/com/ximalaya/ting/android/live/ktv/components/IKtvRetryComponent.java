package com.ximalaya.ting.android.live.ktv.components;

/**
 * Retries named actions with a growing delay, up to a limit per action.
 */
public interface IKtvRetryComponent {

    void addRetryAction(String name, IRetryRunnable runnable);

    void setMaxRetryTime(String name, int time);

    void retry(String name);

    void cancel(String name);

    void cancelAll();

    void destroy();

    interface IRetryRunnable extends Runnable {
        /**
         * Called when an action reaches its retry limit.
         */
        void reachMaxRetryTime();
    }
}
