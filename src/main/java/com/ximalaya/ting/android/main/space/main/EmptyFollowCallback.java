/*
 * Follow-result callback whose three methods do nothing, so follow successes and both kinds of
 * follow errors reported through it have no effect; it only keeps the FollowRunnable it was built
 * with.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class EmptyFollowCallback implements FollowManager.FollowCallbackErrorWithUid {
    final FollowRunnable presenter;

    EmptyFollowCallback(FollowRunnable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFollow(boolean b, long uid) {

    }

    @Override
    public void onFollowError(int i, String s) {

    }

    @Override
    public void onFollowError(long uid, int i, String s) {

    }
}
