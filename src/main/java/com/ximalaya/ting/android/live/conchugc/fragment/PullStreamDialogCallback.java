/*
 * When the dialog is confirmed, asks the hall presenter to request the pull stream URL for the
 * fragment's roomId. This happens only if the presenter exists and the fragment's UI is still
 * live.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class PullStreamDialogCallback implements DialogBuilder.DialogCallback {
    final ConchEntRoomFragment fragment;
    PullStreamDialogCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        if (fragment.hallPresenter != null && fragment.canUpdateUi()) {
            fragment.hallPresenter.requestPullStreamUrl(fragment.roomId);
        }
    }
}
