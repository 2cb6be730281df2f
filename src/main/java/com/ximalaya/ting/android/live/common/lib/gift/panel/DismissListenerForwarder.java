/*
 * Dismiss listener that routes a dismissal to FakeGiftDialog.dismiss, whichever dialog fired it.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.content.DialogInterface;

class DismissListenerForwarder implements DialogInterface.OnDismissListener {

    final FakeGiftDialog dialog;

    DismissListenerForwarder(FakeGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}
