/*
 * Follow result handler that shows a toast only when the result reports a follow; unfollow results
 * and both error overloads do nothing.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class OtherSpaceFollowCallback implements FollowManager.FollowCallbackErrorWithUid {

    final OtherSpaceFollowRunnable owner;

    OtherSpaceFollowCallback(OtherSpaceFollowRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onFollow(boolean isFollow, long toUid) {
        if (isFollow) {
            CustomToast.showToast("关注成功");
        }
    }

    @Override
    public void onFollowError(int errorNum, String errorMsg) {

    }

    @Override
    public void onFollowError(long uid, int errorNum, String errorMsg) {

    }
}
