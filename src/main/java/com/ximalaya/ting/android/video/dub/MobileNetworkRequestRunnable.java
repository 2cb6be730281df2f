package com.ximalaya.ting.android.video.dub;

/**
 * Pauses the dub video and asks whether to go on over the mobile network.
 */
class MobileNetworkRequestRunnable implements Runnable {
    final DubVideoController controller;

    MobileNetworkRequestRunnable(DubVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.pause();
        controller.goToUseMobileNetworkState();
        controller.updateViewByState();
    }
}
