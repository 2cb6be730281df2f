/*
 * Runnable that dismisses its PushWindow when run, and does nothing if the window is no longer
 * showing.
 */
package com.ximalaya.ting.android.host.manager.push;

class PushWindowDismissTask implements Runnable {
    final PushWindow window;

    PushWindowDismissTask(PushWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
