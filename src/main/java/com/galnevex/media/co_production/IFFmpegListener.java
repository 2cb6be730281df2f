/*
 * Callback contract for an ffmpeg run's start, progress, error, stop and completion.
 */
package com.galnevex.media.co_production;

public interface IFFmpegListener {
    void onStarted();
    void onProgress(int progress);
    void onError();
    void onStopped();
    void onCompleted();
}
