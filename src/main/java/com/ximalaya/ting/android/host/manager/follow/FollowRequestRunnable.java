/*
 * Deferred follow action handed to the login check in FollowManager.follow. Running it calls
 * follow again with the same uid and callback, so the login check is repeated.
 */
package com.ximalaya.ting.android.host.manager.follow;

class FollowRequestRunnable implements Runnable {

    final FollowManager manager;

    final long uid;

    final FollowManager.FollowCallback callback;

    FollowRequestRunnable(FollowManager manager, long uid, FollowManager.FollowCallback callback) {
        this.manager = manager;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.follow(uid, callback);
    }
}
