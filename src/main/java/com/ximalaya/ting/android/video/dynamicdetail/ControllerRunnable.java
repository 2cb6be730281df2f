package com.ximalaya.ting.android.video.dynamicdetail;

/**
 * Hides the controls of the controller when run.
 */
class ControllerRunnable implements Runnable {
    final DynamicDetailVideoController controller;

    ControllerRunnable(DynamicDetailVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hide();
    }
}
