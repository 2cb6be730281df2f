/*
 * Follow callback tied to one online user of the close fragment. When a follow result arrives for
 * that user's uid while the fragment is live, it marks the user followed, redraws the online list
 * through the adapter and shows a success toast.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

class FollowUserCallback implements FollowManager.FollowCallback {
    final ConchRoomCloseFragment fragment;
    final ConchRoomOnlineUser user;

    FollowUserCallback(ConchRoomCloseFragment fragment, ConchRoomOnlineUser conchRoomOnlineUser) {
        this.fragment = fragment;
        this.user = conchRoomOnlineUser;
    }

    @Override
    public void onFollow(boolean isFollow, long userId) {
        // Results for any other uid are ignored, so one callback only ever changes the user it was
        // created for.
        if (userId == user.uid && fragment.canUpdateUi()) {
            user.isFollowed = true;
            fragment.onlineUserAdapter.notifyDataSetChanged();
            CustomToast.showToast("关注成功");
        }
    }

    @Override
    public void onFollowError(int i, String errorStr) {
    }
}
