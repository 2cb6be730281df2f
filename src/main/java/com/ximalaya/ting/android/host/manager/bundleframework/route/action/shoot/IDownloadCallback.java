/*
 * Receives a download's integer progress plus a success or failure signal.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.shoot;

public interface IDownloadCallback {
    void onProgress(int progress);
    void onSuccess();
    void onFailed();
}
