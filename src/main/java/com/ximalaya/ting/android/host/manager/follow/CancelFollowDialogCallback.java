/*
 * Handles the cancel button of the unfollow confirmation dialog built by
 * FollowManager.showUnfollowDialog. It closes the dialog and sends no request. Only callbacks that
 * implement FollowCallbackWithCancel are told, through onCancel; a plain FollowCallback hears
 * nothing.
 */
package com.ximalaya.ting.android.host.manager.follow;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class CancelFollowDialogCallback implements DialogBuilder.DialogCallback {

    final FollowManager manager;

    final DialogBuilder dialog;

    final FollowManager.FollowCallback callback;

    CancelFollowDialogCallback(FollowManager manager, DialogBuilder dialog, FollowManager.FollowCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
        if(callback instanceof FollowManager.FollowCallbackWithCancel) {
            FollowManager.FollowCallbackWithCancel callbackWithCancel = (FollowManager.FollowCallbackWithCancel) callback;
            callbackWithCancel.onCancel();
        }
    }
}
