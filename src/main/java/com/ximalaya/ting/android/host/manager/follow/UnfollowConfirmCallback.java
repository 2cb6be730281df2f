/*
 * Handles the confirm button of the unfollow dialog. It closes the dialog, sends the unfollow
 * request for the stored uid, and then tells FollowCallbackWithCancel callbacks that the request
 * has started.
 */
package com.ximalaya.ting.android.host.manager.follow;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class UnfollowConfirmCallback implements DialogBuilder.DialogCallback {

    final FollowManager manager;

    final DialogBuilder dialog;

    final long uid;

    final FollowManager.FollowCallback callback;

    UnfollowConfirmCallback(FollowManager manager, DialogBuilder dialog, long uid, FollowManager.FollowCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
        manager.requestUnfollow(uid, callback);
        // Here onRequestStart fires after the request has been issued, whereas
        // FollowManager.follow fires it before sending.
        if(callback instanceof FollowManager.FollowCallbackWithCancel) {
            FollowManager.FollowCallbackWithCancel callbackWithCancel = (FollowManager.FollowCallbackWithCancel) callback;
            callbackWithCancel.onRequestStart();
        }
    }
}
