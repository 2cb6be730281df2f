package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

/**
 * 仅在页面可更新时转发关注结果
 */
class UidFollowCallback implements FollowManager.FollowCallbackErrorWithUid {

    final OtherSpaceFragment.OtherSpaceFollowMode holder;

    final FollowManager.FollowCallbackErrorWithUid callback;

    UidFollowCallback(OtherSpaceFragment.OtherSpaceFollowMode holder, FollowManager.FollowCallbackErrorWithUid callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onFollow(boolean hasFollow, long uid) {
        // A result that arrives after the page can no longer update is dropped, and the wrapped
        // callback never runs.
        if (!holder.fragment.canUpdateUi()) {
            return;
        }
        // Only a result for the uid the page shows touches its cached profile. Results for other
        // uids are still forwarded.
        if (((OtherSpacePresenter) holder.fragment.presenter).getUid() == uid) {
            ((OtherSpacePresenter) holder.fragment.presenter).getPersonCenterData().hasFollow = true;
        }
        callback.onFollow(hasFollow, uid);
    }

    @Override
    public void onFollowError(long uid, int code, String message) {
        if (!holder.fragment.canUpdateUi()) {
            return;
        }
        // Errors for any other uid are swallowed. loading is cleared only for the page's own uid.
        if (((OtherSpacePresenter) holder.fragment.presenter).getUid() == uid) {
            holder.loading = false;
            callback.onFollowError(uid, code, message);
        }
    }

    @Override
    public void onFollowError(int code, String message) {
        if (!holder.fragment.canUpdateUi()) {
            return;
        }
        // The uid-less error is forwarded with no uid filter, and loading is left unchanged.
        callback.onFollowError(code, message);
    }
}
