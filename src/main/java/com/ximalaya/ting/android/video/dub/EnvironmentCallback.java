/*
 * Pauses the dub controller when the environment listener reports an alarm, a ringing or off-hook
 * phone, or a headset unplugged.
 */
package com.ximalaya.ting.android.video.dub;

import com.ximalaya.ting.android.xmplaysdk.ExternalEnvironmentListener;

/**
 * Pauses the dub video for an alarm, a call, or a headset pulled out.
 */
class EnvironmentCallback implements ExternalEnvironmentListener.Callback {
    final DubVideoController controller;

    EnvironmentCallback(DubVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onHeadsetStateChanged(boolean connected) {
        // Plugging a headset in does not resume playback; only a disconnection acts.
        if (!connected) {
            controller.pause();
        }
    }

    @Override
    public void onAlarmAlert() {
        controller.pause();
    }

    @Override
    public void onPhoneRinging() {
        controller.pause();
    }

    @Override
    public void onPhoneOffHook() {
        controller.pause();
    }
}
