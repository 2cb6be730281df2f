/*
 * Clears the action's actionSheet reference once the dialog it listens to is dismissed, so the
 * action stops pointing at a sheet that is gone.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.content.DialogInterface;

class ActionSheetDismissListener implements DialogInterface.OnDismissListener {
    final ShowActionSheetAction action;

    ActionSheetDismissListener(ShowActionSheetAction action) {
        this.action = action;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //当dialog消失的时候将action的actionSheet设置为null

        action.actionSheet = null;
    }
}
