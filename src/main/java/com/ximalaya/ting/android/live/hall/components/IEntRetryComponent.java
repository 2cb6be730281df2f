package com.ximalaya.ting.android.live.hall.components;

public interface IEntRetryComponent {

    /**
     * Actions are keyed by name; the other methods take that same name.
     */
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
