package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * Told how one video's playback goes. Every call carries the video's url (tag); the timings are in milliseconds.
 */
public interface IXmVideoPlayStatusListener {

    void onStart(String url);

    void onPause(String url, long position, long duration);

    void onStop(String url, long position, long duration);

    void onComplete(String url, long duration);

    void onError(String url, long position, long duration);

    void onProgress(String url, long position, long duration);

    void onRenderingStart(String url, long renderingSpentMilliSec);

    void onBlockingStart(String url);

    void onBlockingEnd(String url);
}
