/*
 * Bridges player events into a web page. On start, pause and completion it reads the current track
 * id and the player's playing flag, builds a small JSON object, and posts a notifier Runnable to
 * the host's WebView, which hands the object to the page's script. The other player callbacks do
 * nothing, and onError returns false. The host interface sits in a package-private field so the
 * notifiers can check it again when they run.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

public class WebPlayerStatusListenerImpl implements IXmPlayerStatusListener {
    final IWebFragment.IWebPlayerStatusListener statusListener;
    private final Activity activity;
    private final Context appContext;

    /**
     * The host must return a non-null activity here, because its application context is taken at
     * once. The player is looked up with the activity, and the current track with the application
     * context.
     */
    public WebPlayerStatusListenerImpl(IWebFragment.IWebPlayerStatusListener statusListener) {
        this.statusListener = statusListener;
        activity = this.statusListener.getActivity();
        appContext = this.statusListener.getActivity().getApplicationContext();
    }

    @Override
    public void onPlayStart() {
        PlayableModel curTrack = PlayTools.getCurTrack(appContext);
        // With no current track, nothing is sent and the page gets no event.
        if (curTrack == null) {
            return;
        }
        long soundId = curTrack.getDataId();
        // Read now rather than inside the Runnable, so the page gets the state at the moment of
        // the event, for example {"soundId":42,"isPlaying":true}.
        boolean isPlaying = XmPlayerManager.getInstance(activity).isPlaying();
        JsonObject statusJson = new JsonObject();
        statusJson.addProperty("soundId", soundId);
        statusJson.addProperty("isPlaying", isPlaying);
        // If there is no WebView, the event is dropped; the notifier checks again because it runs
        // later on the view's queue.
        if (statusListener.getWebView()!=null) {
            statusListener.getWebView().post(new PlayStartNotifier(this,statusJson));
        }
    }

    @Override
    public void onPlayPause() {
        PlayableModel curTrack = PlayTools.getCurTrack(appContext);
        if (curTrack == null) {
            return;
        }
        long soundId = curTrack.getDataId();
        boolean isPlaying = XmPlayerManager.getInstance(activity).isPlaying();
        JsonObject statusJson = new JsonObject();
        statusJson.addProperty("soundId", soundId);
        statusJson.addProperty("isPlaying", isPlaying);

        if (statusListener.getWebView()!=null) {
            statusListener.getWebView().post(new PlayPauseNotifier(this, statusJson));
        }
    }

    @Override
    public void onSoundPlayComplete() {
        PlayableModel curTrack = PlayTools.getCurTrack(appContext);
        if (curTrack == null) {
            return;
        }
        long soundId = curTrack.getDataId();
        boolean isPlaying = XmPlayerManager.getInstance(activity).isPlaying();
        JsonObject statusJson = new JsonObject();
        statusJson.addProperty("soundId", soundId);
        statusJson.addProperty("isPlaying", isPlaying);

        if (statusListener.getWebView()!=null) {
            statusListener.getWebView().post(new SoundCompleteNotifier(this,statusJson));
        }
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int percent) {

    }

    @Override
    public void onPlayProgress(int currPos, int duration) {

    }

    @Override
    public boolean onError(XmPlayerException exception) {
        return false;
    }

    @Override
    public void onPlayStop() {

    }

}
