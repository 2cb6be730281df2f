package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * Playback events of an IXmVideoView; durations and positions are in milliseconds.
 */
public interface IXmVideoPlayStatusListener {
    void onStart(String url);

    void onPause(String url, long playDuration, long audioDuration);

    void onSeekStart(String url);

    void onSeekStop(String url);

    void onComplete(String url, long audioDuration);

    void onStop(String url, long playDuration, long audioDuration);

    void onProgress(String url, long playDuration, long audioDuration);

    void onError(String url, long what, long extra);

    void onBlockingStart(String url);

    void onBlockingEnd(String url);

    void onRenderingStart(String url, long audioDuration);
}
