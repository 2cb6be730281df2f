/*
 * Dialog callback that passes onExecute straight through to the wrapped callback, leaving
 * minimized rooms untouched; it relies on that callback being non-null.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ForwardDialogCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;
    final DialogBuilder.DialogCallback callback;

    ForwardDialogCallback(RoomJoinGuard roomJoinGuard, DialogBuilder.DialogCallback dialogCallback) {
        this.guard = roomJoinGuard;
        this.callback = dialogCallback;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
        this.callback.onExecute();
    }
}
