/*
 * Counterpart of FollowUserCallback for unfollows. OnlineUserListFragment passes it to
 * FollowManager.showUnfollowDialog. When a result arrives for this row's user, it sets isFollowed
 * to false and rebinds only that row, so bindFollowButton redraws the purple "关注" state.
 */
package com.ximalaya.ting.android.live.conch.fragment.online;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

import java.util.Objects;

class UnfollowUserCallback implements FollowManager.FollowCallback {
    final OnlineUserListFragment fragment;
    final ConchRoomOnlineUser user;
    final int position;

    UnfollowUserCallback(OnlineUserListFragment fragment, ConchRoomOnlineUser user, int position) {
        this.fragment = fragment;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onFollow(boolean b, long l) {
        // Results for any other uid are ignored.
        if (l != user.uid) {
            return;
        }
        if (!fragment.canUpdateUi()) {
            return;
        }
        user.isFollowed = false;
        ((SimpleItemAnimator) Objects.requireNonNull(fragment.recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        fragment.adapter.notifyItemChanged(position);
    }

    @Override
    public void onFollowError(int i, String s) {

    }
}
