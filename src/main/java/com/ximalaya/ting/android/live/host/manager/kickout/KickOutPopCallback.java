/*
 * Handles the dialog's OK button by closing the room page through the manager's roomView, but only
 * when that view exists and can still update UI.
 */
package com.ximalaya.ting.android.live.host.manager.kickout;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class KickOutPopCallback implements DialogBuilder.DialogCallback {
    final KickOutPopManager popManager;

    KickOutPopCallback(KickOutPopManager popManager) {
        this.popManager = popManager;
    }

    @Override
    public void onExecute() {
        if (popManager.roomView != null && popManager.roomView.canUpdateUi()) {
            popManager.roomView.finishFragment();
        }
    }
}
