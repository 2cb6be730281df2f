package com.ximalaya.ting.android.live.hall.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * Holds the uid and action at dialog creation and runs that action when the dialog executes.
 */
class UserActionDialogCallback implements DialogBuilder.DialogCallback {
    final int actionType;
    final EntHallUserManagerFragment fragment;
    final long userId;

    UserActionDialogCallback(EntHallUserManagerFragment entHallUserManagerFragment, long userId, int actionType) {
        this.fragment = entHallUserManagerFragment;
        this.userId = userId;
        this.actionType = actionType;
    }

    @Override
    public void onExecute() {
        this.fragment.performUserAction(this.userId, this.actionType);
    }
}
