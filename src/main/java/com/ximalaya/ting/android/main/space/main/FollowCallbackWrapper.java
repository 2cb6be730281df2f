/*
 * Wraps a follow callback for the other-user page so that results reach it only while the fragment
 * can still update its UI. It also keeps the holder's loading flag in step with the request: the
 * flag is set when the request starts and cleared on cancel. It is also cleared on a success or a
 * uid-bearing error for the shown uid. Start and cancel pass through without the UI check.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;

class FollowCallbackWrapper implements FollowManager.FollowCallbackWithCancel {
    final OtherSpaceFragment.OtherSpaceFollowMode holder;

    final FollowManager.FollowCallbackWithCancel callback;

    FollowCallbackWrapper(OtherSpaceFragment.OtherSpaceFollowMode holder, FollowManager.FollowCallbackWithCancel callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        callback.onCancel();
        holder.loading = false;
    }

    @Override
    public void onFollow(boolean hasFollow, long uid) {
        if (!holder.fragment.canUpdateUi()) {
            return;
        }
        // Results for a uid other than the one the presenter shows are dropped, so neither the
        // cached hasFollow nor loading changes.
        if (((OtherSpacePresenter) holder.fragment.presenter).getUid() == uid) {
            ((OtherSpacePresenter) holder.fragment.presenter).getPersonCenterData().hasFollow = hasFollow;
            holder.loading = false;
            callback.onFollow(false, uid);

        }
    }

    @Override
    public void onFollowError(long uid, int code, String message) {
        if (!holder.fragment.canUpdateUi()) {
            return;
        }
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
        // This error carries no uid, so it is forwarded under the presenter's current uid. loading
        // is not cleared here.
        callback.onFollowError(((OtherSpacePresenter) holder.fragment.presenter).getUid(), code, message);
    }

    @Override
    public void onRequestStart() {
        callback.onRequestStart();
        holder.loading = true;
    }
}
