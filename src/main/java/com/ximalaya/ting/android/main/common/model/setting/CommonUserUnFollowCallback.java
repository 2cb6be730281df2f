/*
 * Wraps a caller's unfollow callback and keeps the user's loading flag in step with the request:
 * it is set on start and cleared on cancel, error or success. Success for the matching uid stores
 * followType 3 and hasFollow false.
 */
package com.ximalaya.ting.android.main.common.model.setting;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class CommonUserUnFollowCallback implements FollowManager.FollowCallbackWithCancel {
    final CommonUserModel user;
    final FollowManager.FollowCallbackWithCancel callback;

    CommonUserUnFollowCallback(CommonUserModel user, FollowManager.FollowCallbackWithCancel mCallback) {
        this.user = user;
        this.callback = mCallback;
    }

    @Override
    public void onCancel() {
        callback.onCancel();
        user.setLoading(false);
    }

    @Override
    public void onFollow(boolean isFollow, long uid) {
        if (user.uid == uid) {
            user.followType = 3;
            user.setFollow(false);
            user.setLoading(false);
        }
        // Always reports false as the follow state, together with the model's uid, whatever values
        // were passed in.
        callback.onFollow(false, user.uid);
    }

    @Override
    public void onFollowError(long uid, int code, String message) {
        if (user.uid == uid) {
            user.setLoading(false);
        }
        callback.onFollowError(user.uid, code, message);
    }

    @Override
    public void onFollowError(int code, String message) {
        // The error without a uid still clears loading and is forwarded with this user's uid.
        user.setLoading(false);
        callback.onFollowError(user.uid, code, message);
    }

    @Override
    public void onRequestStart() {
        callback.onRequestStart();
        user.setLoading(true);
    }
}
