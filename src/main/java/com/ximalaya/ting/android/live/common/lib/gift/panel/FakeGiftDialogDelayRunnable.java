/*
 * Runnable that starts the FakeGiftDialog show animation, so the show can be posted to run later.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

class FakeGiftDialogDelayRunnable implements Runnable {

    final FakeGiftDialog dialog;

    FakeGiftDialogDelayRunnable(FakeGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showWithAnimation();
    }
}
