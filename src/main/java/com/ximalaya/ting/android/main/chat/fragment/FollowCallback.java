/*
 * Redraws the chat fragment's follow indicator after a follow or unfollow completes, reaching the
 * fragment through the owning HeaderFollowClickListener.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class FollowCallback implements FollowManager.FollowCallback {

    final HeaderFollowClickListener owner;

    FollowCallback(HeaderFollowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFollow(boolean isFollow, long uid) {
        // No redraw happens once the fragment can't update its UI; errors are ignored.
        if (!owner.fragment.canUpdateUi()) {
            return;
        }

        owner.fragment.updateFollowView();
    }

    @Override
    public void onFollowError(int i, String s) {

    }
}
