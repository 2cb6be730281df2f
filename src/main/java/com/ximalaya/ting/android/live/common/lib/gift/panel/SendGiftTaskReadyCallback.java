/*
 * Ready callback for a send-gift animation task: when signalled it logs, marks the dialog's task
 * as no longer running and has the task perform its next step.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class SendGiftTaskReadyCallback implements IHandleOk {
    final SendGiftDialog.AnimationTask owner;

    SendGiftTaskReadyCallback(SendGiftDialog.AnimationTask owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        XmLogger2.log("SendGiftDialog", "onReady");
        // Cleared before performNext, so the dialog counts as idle while the next step starts.
        owner.dialog.isTaskRunning = false;
        owner.performNext();
    }
}
