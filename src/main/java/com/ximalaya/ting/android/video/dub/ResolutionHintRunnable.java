/*
 * When run, sends the resolution-hint-gone event to the dub controller's current state. It redraws
 * only if that state accepts the event, and does nothing when there is no state.
 */
package com.ximalaya.ting.android.video.dub;

import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerState;

/**
 * Ends the resolution-changed hint once its time is up.
 */
class ResolutionHintRunnable implements Runnable {
    final DubVideoController controller;

    ResolutionHintRunnable(DubVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.controllerState != null && controller.controllerState
                .onEvent(IControllerState.TRIGGER_EVENT_RESOLUTION_CHANGED_HINT_GONE, controller)) {
            controller.updateViewByState();
        }
    }
}
