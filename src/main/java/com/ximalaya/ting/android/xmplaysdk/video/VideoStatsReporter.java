/*
 * Turns playback events into one debug log line each, through a single shared instance. Every
 * public event method passes its values to log, which joins them as "event url position/duration".
 * Events that carry no position, such as start or blocking, pass 0/0.
 */
package com.ximalaya.ting.android.xmplaysdk.video;

import tv.danmaku.ijk.media.player.VideoLogger;

/**
 * Logs the playback events of every video view.
 */
public class VideoStatsReporter {
    private static final String TAG = "VideoStatsReporter";
    private static final VideoStatsReporter INSTANCE = new VideoStatsReporter();

    public static VideoStatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * For example, onPause("u", 5000, 60000) logs "pause u 5000/60000".
     */
    private void log(String event, String url, long position, long duration) {
        VideoLogger.d(TAG, event + " " + url + " " + position + "/" + duration);
    }

    public void onStart(String url) {
        log("start", url, 0, 0);
    }

    public void onPause(String url, long position, long duration) {
        log("pause", url, position, duration);
    }

    public void onStop(String url, long position, long duration) {
        log("stop", url, position, duration);
    }

    /**
     * The duration is passed as the position too, so a finished video logs duration/duration.
     */
    public void onComplete(String url, long duration) {
        log("complete", url, duration, duration);
    }

    public void onError(String url, long position, long duration) {
        log("error", url, position, duration);
    }

    public void onProgress(String url, long position, long duration) {
        log("progress", url, position, duration);
    }

    public void onBlockingStart(String url) {
        log("blockingStart", url, 0, 0);
    }

    public void onBlockingEnd(String url) {
        log("blockingEnd", url, 0, 0);
    }

    /**
     * The first-frame time goes in the position slot, with 0 as the duration.
     */
    public void onRenderingStart(String url, long firstFrameTime) {
        log("renderingStart", url, firstFrameTime, 0);
    }
}
