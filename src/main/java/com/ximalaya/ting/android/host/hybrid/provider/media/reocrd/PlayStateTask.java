/*
 * Timer task that logs the player's position and duration on every tick. When a callback is set
 * and onPlayVoiceStateChange is registered, it also pushes a "playing" event built by the action.
 * Callback, event set, play id and start time are read from the shared RecordState on each run, so
 * changes to that state apply from the next tick.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.TimerTask;

import org.json.JSONObject;

class PlayStateTask extends TimerTask {
    final BaseRecordAction action;
    final BaseRecordAction.RecordState listener;
    final IHybridContainer container;

    PlayStateTask(BaseRecordAction action, BaseRecordAction.RecordState listener, IHybridContainer container) {
        super();
        this.action = action;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        // Logging happens on every tick, even when no page has registered for events.
        XmLogger2.log(BaseRecordAction.TAG3, "PlayCurrentTime: " + action.getPlaybackPosition()
                + "  PlayDurationTime: " + action.getPlaybackDuration());

        // A null callback means nothing is registered. Without the named event in the set, the
        // tick only logs.
        if (null != listener.callback && listener.events.contains("onPlayVoiceStateChange")) {
            // Reports the play id rather than the recording id, with the player's total
            // length and current position.
            JSONObject success = action.buildEventJson(container, listener.playLocalId,
                    listener.startTime,
                    action.getPlaybackDuration(),
                    action.getPlaybackPosition(),
                    "playing",
                    "onPlayVoiceStateChange",
                    listener);
            // Each tick responds again on the same stored callback, so one registration receives a
            // stream of events.
            listener.callback.respond(NativeResponse.success(success));
        }
    }
}
