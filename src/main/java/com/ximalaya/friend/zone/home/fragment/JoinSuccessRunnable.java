/*
 * Delayed main-thread task posted by JoinResultCallback once the join animation has played; it
 * reloads top feeds on that callback's fragment without checking canUpdateUi.
 */
package com.ximalaya.friend.zone.home.fragment;

class JoinSuccessRunnable implements Runnable {
    final JoinResultCallback owner;

    JoinSuccessRunnable(JoinResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //重新刷新主页
        owner.fragment.loadTopFeeds();
    }
}
