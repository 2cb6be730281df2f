package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

/**
 * Follows the space's author once the user is logged in; the fragment hears the result as a follow callback.
 */
class FollowClickTask implements Runnable {
    final OtherSpaceFragment fragment;

    FollowClickTask(OtherSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FollowManager.getInstance().follow(fragment.authorUid, fragment);
    }
}
