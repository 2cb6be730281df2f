/*
 * Adapts a host IXmVideoPlayStatusListener to the player's IVideoPlayStatusListener. Each callback
 * is forwarded with the same arguments and no conversion, except the two seek callbacks, which do
 * nothing.
 */
package com.ximalaya.ting.android.video;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.xmplaysdk.video.player.IVideoPlayStatusListener;

/**
 * Registers a host-side status listener with the player by passing its callbacks on unchanged.
 */
public class XmPlayStatusListenerWrapper implements IVideoPlayStatusListener {
    /**
     * Must not be null, since every forwarding method calls it without a check.
     */
    private final IXmVideoPlayStatusListener listener;

    public XmPlayStatusListenerWrapper(IXmVideoPlayStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(String url) {
        listener.onStart(url);
    }

    @Override
    public void onPause(String url, long playDuration, long audioDuration) {
        // The durations pass through unchanged; no unit conversion happens here.
        listener.onPause(url, playDuration, audioDuration);
    }

    @Override
    public void onSeekStart(String url) {
        // The host listener hears no seeks.
    }

    /**
     * Like the start of a seek, the end of a seek is not passed on.
     */
    @Override
    public void onSeekStop(String url) {
    }

    @Override
    public void onComplete(String url, long audioDuration) {
        listener.onComplete(url, audioDuration);
    }

    @Override
    public void onStop(String url, long playDuration, long audioDuration) {
        listener.onStop(url, playDuration, audioDuration);
    }

    @Override
    public void onProgress(String url, long playDuration, long audioDuration) {
        listener.onProgress(url, playDuration, audioDuration);
    }

    @Override
    public void onError(String url, long what, long extra) {
        listener.onError(url, what, extra);
    }

    @Override
    public void onBlockingStart(String url) {
        listener.onBlockingStart(url);
    }

    @Override
    public void onBlockingEnd(String url) {
        listener.onBlockingEnd(url);
    }

    @Override
    public void onRenderingStart(String url, long audioDuration) {
        listener.onRenderingStart(url, audioDuration);
    }
}
