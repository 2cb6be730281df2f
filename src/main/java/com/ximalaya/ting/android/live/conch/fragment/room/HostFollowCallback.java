/*
 * Shows a toast when a follow request finishes, with the error code and message on failure; both
 * callbacks do nothing once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class HostFollowCallback implements FollowManager.FollowCallback {

    final ConchPGCHostRoomFragment fragment;

    HostFollowCallback(ConchPGCHostRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollow(boolean isSuccess, long beFollowedUid) {
        if (fragment.canUpdateUi()) {
            CustomToast.showToast("关注成功");
        }
    }

    @Override
    public void onFollowError(int code, String message) {
        if (fragment.canUpdateUi()) {
            // Example: code 500 with message busy shows 关注失败:(500)busy.
            CustomToast.showToast("关注失败:(" + code + ")" + message);
        }
    }
}
