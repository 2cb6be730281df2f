/*
 * Shows a toast for the result of a follow request, but only while the room fragment can still
 * update its UI.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class FollowToastCallback implements FollowManager.FollowCallback {

    final ConchEntRoomFragmentImpl fragment;

    FollowToastCallback(ConchEntRoomFragmentImpl fragmentImpl){
        this.fragment = fragmentImpl;
    }

    @Override
    public void onFollow(boolean isFollow, long itemId) {
        if (fragment.canUpdateUi()) {
            // isFollow and itemId are not checked, so every onFollow call shows the success toast.
            CustomToast.showToast("关注成功");
        }
    }

    @Override
    public void onFollowError(int code, String msg) {
        if (fragment.canUpdateUi()) {
            // The error toast joins code and message; for example, code 500 and message "busy"
            // append "(500)busy".
            CustomToast.showToast("关注失败:(" + code + ")" + msg);
        }
    }
}
