/*
 * Runs the dub controller's timed actions on the given looper. It hides the controls, refreshes
 * progress in a loop that reposts itself every second, and sends the slow network event to the
 * current state.
 */
package com.ximalaya.ting.android.video.dub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerState;

/**
 * The dub controller's messages: hide the controls (1), update the progress every second while
 * not seeking (2), and show the slow network hint after long buffering (3).
 */
class ControllerHandler extends Handler {
    private static final int MSG_HIDE_CONTROLLER = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;
    private static final int MSG_BUFFERING_HINT = 3;

    final DubVideoController controller;

    ControllerHandler(DubVideoController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_CONTROLLER:
                controller.hide();
                break;
            case MSG_UPDATE_PROGRESS:
                controller.updateProgress();
                if (!controller.seeking) {
                    // Removing before reposting keeps at most one pending progress message, so the
                    // one-second loop cannot multiply. While seeking, the loop stops, and
                    // MSG_UPDATE_PROGRESS must be sent again from elsewhere to restart it.
                    removeMessages(MSG_UPDATE_PROGRESS);
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000L);
                }
                break;
            case MSG_BUFFERING_HINT:
                if (controller.controllerState != null
                        && controller.controllerState.onEvent(IControllerState.TRIGGER_EVENT_NET_SLOW, controller)) {
                    // Redraws only when the current state accepts the slow network event. With no
                    // state, nothing happens.
                    controller.updateViewByState();
                }
                break;
            default:
                break;
        }
    }
}
