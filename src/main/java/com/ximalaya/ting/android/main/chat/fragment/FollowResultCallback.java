/*
 * Receives the result of the unfollow dialog opened by UnFollowClickListener. A follow result
 * marks the chat fragment as not followed and redraws its follow view. An error shows its message
 * as a toast.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class FollowResultCallback implements FollowManager.FollowCallback {
    final UnFollowClickListener parent;

    /**
     * 类构造
     */
    FollowResultCallback(UnFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFollow(boolean success, long toUid) {
        // result
        parent.owner.fragment.isFollowed = false;
        parent.owner.fragment.updateFollowView();
    }

    @Override
    public void onFollowError(int code, String msg) {
        // error
        CustomToast.showFailToast(msg);
    }
}
