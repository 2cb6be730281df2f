/*
 * Timer body for ListenTimeUtil: each tick logs the owner's lastListenTime and then calls its
 * afterInterval hook.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

class ListenTimeTask implements Runnable {
    final ListenTimeUtil owner;

    ListenTimeTask(ListenTimeUtil owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveHelper.Logger2.log(owner.TAG, "Timer: " + owner.lastListenTime);
        owner.afterInterval();
    }
}
