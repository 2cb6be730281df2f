/*
 * Dialog callback that only forwards onExecute to the wrapped callback, with no room handling of
 * its own; the wrapped callback must be non-null since it is called without a check.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ForwardCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;
    final DialogBuilder.DialogCallback callback;

    ForwardCallback(RoomJoinGuard roomJoinGuard, DialogBuilder.DialogCallback dialogCallback) {
        this.guard = roomJoinGuard;
        this.callback = dialogCallback;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
        this.callback.onExecute();
    }
}
