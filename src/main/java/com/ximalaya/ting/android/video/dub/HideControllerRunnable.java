/*
 * A Runnable whose only work, when run, is hiding the dub controller's controls.
 */
package com.ximalaya.ting.android.video.dub;

/**
 * Hides the dub controller's controls.
 */
class HideControllerRunnable implements Runnable {
    final DubVideoController controller;

    HideControllerRunnable(DubVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hide();
    }
}
