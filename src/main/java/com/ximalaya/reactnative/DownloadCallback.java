/*
 * Listener for the start of a download, its progress updates and its completion.
 */
package com.ximalaya.reactnative;

public interface DownloadCallback {
    void onStart();

    void onProgress(int progress);

    void onFinish();

}
