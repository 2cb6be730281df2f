package com.ximalaya.ting.android.video;

/**
 * Hides the controls of the controller when run.
 */
class ControllerRunnable implements Runnable {
    final VideoControllerDecor controller;

    ControllerRunnable(VideoControllerDecor controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hide();
    }
}
