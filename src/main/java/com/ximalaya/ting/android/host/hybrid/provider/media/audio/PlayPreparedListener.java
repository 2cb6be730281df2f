/*
 * Finishes a play request once the shared player has prepared a URL. It installs the completion
 * and error handlers, starts playback, and records the URL and status on the playback state. Then
 * it answers the JS call, pushes onPlayAudioStart if that event is registered, and begins progress
 * reporting. The completion and error listeners read action and container back from this object.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.host.hybrid.provider.media.BaseMediaAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PlayPreparedListener implements XMediaPlayer.OnPreparedListener {
    final BaseAudioAction action;
    final IHybridContainer container;
    /**
     * Per-resource playback state; its callback and events set decide which event pushes are sent.
     */
    final BaseAudioAction.AudioPlaybackState callback;
    final String url;
    final BaseJsSdkAction.ActionCallback jsCallback;

    PlayPreparedListener(BaseAudioAction action, IHybridContainer container, BaseAudioAction.AudioPlaybackState callback, String url, BaseJsSdkAction.ActionCallback jsCallback) {
        this.action = action;
        this.container = container;
        this.callback = callback;
        this.url = url;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onPrepared(XMediaplayerImpl xMediaplayer) {
        // Handlers go onto the static player shared through BaseAudioAction, and they are set
        // before start so an early end or error is caught.
        BaseAudioAction.mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
        BaseAudioAction.mediaPlayer.setOnErrorListener(new PlayErrorListener(this));
        BaseAudioAction.mediaPlayer.start();
        callback.resUrl = url;
        callback.status = 2001;
        // The original JS call is always answered here with resource id, duration, position and a
        // playing state, whether or not any event is registered.
        jsCallback.respond(NativeResponse.success(action.getCallBackParams(callback.resId, action.getDuration(), action.getCurrentPosition(), "playing")));
        // The event push is separate from that reply: it needs a registered callback whose event
        // set includes onPlayAudioStart.
        if (callback.callback != null && callback.events.contains("onPlayAudioStart")) {
            callback.callback.respond(NativeResponse.success(action.getCallBackParams(callback.resId, action.getDuration(), action.getCurrentPosition(), "playing", "onPlayAudioStart")));
        }
        // Progress reporting for this state starts last, after the player has started and the JS
        // call has been answered.
        action.startPlayingListener(callback);
        XmLogger2.log(BaseMediaAction.TAG, "playAudio OUT");
    }
}
