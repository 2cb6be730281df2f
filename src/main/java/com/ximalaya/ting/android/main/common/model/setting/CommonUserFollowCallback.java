/*
 * Wraps a caller's follow callback so the user model is updated before the caller hears the
 * result. On success for this user's uid it sets followType to 1 and marks the user followed; on
 * an error for that uid it clears loading; then it forwards the event.
 */
package com.ximalaya.ting.android.main.common.model.setting;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class CommonUserFollowCallback implements FollowManager.FollowCallbackErrorWithUid {
    final CommonUserModel user;
    final FollowManager.FollowCallbackErrorWithUid callback;

    CommonUserFollowCallback(CommonUserModel user, FollowManager.FollowCallbackErrorWithUid mCallback) {
        this.user = user;
        this.callback = mCallback;
    }

    @Override
    public void onFollow(boolean isFollow, long uid) {
        if (user.uid == uid) {
            user.followType = 1;
            user.setFollow(true);
        }
        // Forwards the model's own uid rather than the uid that was reported.
        callback.onFollow(isFollow, user.uid);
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
        callback.onFollowError(code, message);
    }
}
