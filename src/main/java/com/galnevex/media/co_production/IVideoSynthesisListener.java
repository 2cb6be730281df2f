/*
 * Callback contract for a video synthesis job's lifecycle and progress updates.
 */
package com.galnevex.media.co_production;

public interface IVideoSynthesisListener {
    void onStarted();
    void onProgress(int progress);
    void onError();
    void onStopped();
    void onCompleted();
}
