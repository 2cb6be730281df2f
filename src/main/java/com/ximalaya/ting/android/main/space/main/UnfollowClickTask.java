package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

/**
 * Asks to unfollow the space's author once the user is logged in; the fragment hears the result as a follow callback.
 */
class UnfollowClickTask implements Runnable {
    final OtherSpaceFragment fragment;

    UnfollowClickTask(OtherSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FollowManager.getInstance().showUnfollowDialog(fragment.authorUid, fragment);
    }
}
