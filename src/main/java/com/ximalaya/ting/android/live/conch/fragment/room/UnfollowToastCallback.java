/*
 * Shows a toast for the result of an unfollow request, only while the room fragment can update its
 * UI.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class UnfollowToastCallback implements FollowManager.FollowCallback {

    final ConchEntRoomFragmentImpl fragment;

    UnfollowToastCallback(ConchEntRoomFragmentImpl fragmentImpl){
        this.fragment = fragmentImpl;
    }

    @Override
    public void onFollow(boolean isFollow, long itemId) {
        if (fragment.canUpdateUi()) {
            // Neither isFollow nor itemId is read, so every onFollow call shows the unfollow
            // success toast.
            CustomToast.showToast("取消关注成功");
        }
    }

    @Override
    public void onFollowError(int code, String msg) {
        if (fragment.canUpdateUi()) {
            // The error toast joins code and message; for example, 404 and "gone" append
            // "(404)gone".
            CustomToast.showToast("取消关注失败:(" + code + ")" + msg);
        }
    }
}
