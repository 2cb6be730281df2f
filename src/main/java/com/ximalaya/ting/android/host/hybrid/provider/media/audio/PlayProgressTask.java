/*
 * Runs as a java.util.TimerTask, so each run happens on the Timer's thread at every scheduled
 * tick. Each run logs position and duration. When a JS callback is registered for
 * onPlayAudioStateChange, it pushes a playing update with resource id, duration and position.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.host.hybrid.provider.media.BaseMediaAction;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.TimerTask;

// Periodically reports the playback progress to the registered JS listener.
class PlayProgressTask extends TimerTask {
    final BaseAudioAction action;
    final BaseAudioAction.AudioPlaybackState callback;

    PlayProgressTask(BaseAudioAction action, BaseAudioAction.AudioPlaybackState callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        XmLogger2.log(BaseMediaAction.TAG, "PlayCurrentTime: " + action.getCurrentPosition() + "  PlayDurationTime: " + action.getDuration());
        // Without a registered callback, or with that event absent from the set, a tick only logs.
        if (callback.callback != null && callback.events.contains("onPlayAudioStateChange")) {
            callback.callback.respond(NativeResponse.success(action.getCallBackParams(callback.resId, action.getDuration(), action.getCurrentPosition(), "playing", "onPlayAudioStateChange")));
        }
    }
}
