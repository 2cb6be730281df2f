/*
 * Relays player events to the hybrid page that owns one BackgroundAudioState, acting as that
 * state's player status listener. Each reporting callback answers only when the state has a
 * callback and the page listed that event name in state.events. The start, pause and stop
 * callbacks also write state.status, which BaseBackgroundAudioAction reads when it reclaims other
 * containers and when it checks whether resume is allowed. Every payload takes its duration and
 * position from the shared static player rather than from the callback's arguments.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class BackgroundAudioStatusListener implements IXmPlayerStatusListener {

        /**
         * Shared with the owning BackgroundAudioState, so status changes made here are seen by
         * BaseBackgroundAudioAction and the reverse.
         */
        final BaseBackgroundAudioAction.BackgroundAudioState state;

        BackgroundAudioStatusListener(BaseBackgroundAudioAction.BackgroundAudioState state) {
            this.state = state;
        }

        public void onSoundPrepared() {
        }

        public void onSoundSwitch(PlayableModel lastModel, PlayableModel nextModel) {
        }

        public void onBufferingStart() {
        }

        public void onBufferingStop() {
        }

        public void onBufferProgress(int progress) {
        }

        /**
         * currPos and duration are only logged; the reply reads them again from the player. It
         * always reports "playing" whatever state.status holds, and a page that registered the
         * state-change event gets one reply per progress tick.
         */
        public void onPlayProgress(int currPos, int duration) {
            XmLogger2.log(BaseBackgroundAudioAction.tag, "currentPosition: " + currPos + ", duration: " + duration);
            if (state.callback != null && state.events.contains("onPlayBackgroundAudioStateChange"))
                state.callback.respond(NativeResponse.success(BaseBackgroundAudioAction.getCallBackParams(state.trackId, BaseBackgroundAudioAction.player.getDuration(),
                        BaseBackgroundAudioAction.player.getPlayCurrPositon(),
                        "playing", "onPlayBackgroundAudioStateChange")));
        }

        /**
         * A playback error is reported as the end event with status "stopped", but state.status is
         * left unchanged, so a later resume check still sees the old status.
         */
        public boolean onError(XmPlayerException exception) {
        if (state.callback != null && state.events.contains("onPlayBackgroundAudioEnd"))
                state.callback.respond(NativeResponse.success(BaseBackgroundAudioAction.getCallBackParams(state.trackId, BaseBackgroundAudioAction.player.getDuration(),
                        BaseBackgroundAudioAction.player.getPlayCurrPositon(),
                        "stopped", "onPlayBackgroundAudioEnd")));
            return false;
        }

        /**
         * The status is set before replying, so a page that calls back into the bridge from its
         * handler already sees "playing". The start and state-change checks are independent: a
         * page that registered both gets two replies for one start.
         */
        public void onPlayStart() {
            state.status = "playing";
            if (state.callback != null && state.events.contains("onPlayBackgroundAudioStart"))
                state.callback.respond(NativeResponse.success(BaseBackgroundAudioAction.getCallBackParams(state.trackId, BaseBackgroundAudioAction.player.getDuration(),
                        BaseBackgroundAudioAction.player.getPlayCurrPositon(),
                        "playing", "onPlayBackgroundAudioStart")));

            if (state.callback != null && state.events.contains("onPlayBackgroundAudioStateChange"))
                state.callback.respond(NativeResponse.success(BaseBackgroundAudioAction.getCallBackParams(state.trackId, BaseBackgroundAudioAction.player.getDuration(),
                        BaseBackgroundAudioAction.player.getPlayCurrPositon(),
                        "playing", "onPlayBackgroundAudioStateChange")));
        }

        /**
         * Same order as onPlayStart: record "paused" first, which resumeAudio requires, then send
         * the pause event and the state-change event separately.
         */
        public void onPlayPause() {
            state.status = "paused";
            if (state.callback != null && state.events.contains("onPlayBackgroundAudioPause"))
                state.callback.respond(NativeResponse.success(BaseBackgroundAudioAction.getCallBackParams(state.trackId, BaseBackgroundAudioAction.player.getDuration(),
                        BaseBackgroundAudioAction.player.getPlayCurrPositon(),
                        "paused", "onPlayBackgroundAudioPause")));

            if (state.callback != null && state.events.contains("onPlayBackgroundAudioStateChange"))
                state.callback.respond(NativeResponse.success(BaseBackgroundAudioAction.getCallBackParams(state.trackId, BaseBackgroundAudioAction.player.getDuration(),
                        BaseBackgroundAudioAction.player.getPlayCurrPositon(),
                        "paused", "onPlayBackgroundAudioStateChange")));
        }

        /**
         * Recording "stopped" makes obtainState skip this state when it later reclaims other
         * containers, because it only acts on "playing" or "paused".
         */
        public void onPlayStop() {
            state.status = "stopped";
            if (state.callback != null && state.events.contains("onPlayBackgroundAudioEnd"))
                state.callback.respond(NativeResponse.success(BaseBackgroundAudioAction.getCallBackParams(state.trackId, BaseBackgroundAudioAction.player.getDuration(),
                        BaseBackgroundAudioAction.player.getPlayCurrPositon(),
                        "stopped", "onPlayBackgroundAudioEnd")));

            if (state.callback != null && state.events.contains("onPlayBackgroundAudioStateChange"))
                state.callback.respond(NativeResponse.success(BaseBackgroundAudioAction.getCallBackParams(state.trackId, BaseBackgroundAudioAction.player.getDuration(),
                        BaseBackgroundAudioAction.player.getPlayCurrPositon(),
                        "stopped", "onPlayBackgroundAudioStateChange")));
        }

        /**
         * Completion is not reported here; the shared player is stopped instead.
         */
        public void onSoundPlayComplete() {
            BaseBackgroundAudioAction.player.stop();
        }
    }
