/*
 * Receives progress and completion events for one bundle sync, keyed by bundle name.
 */
package com.ximalaya.reactnative.manager;

import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;

public interface SyncCallback {

    void onProgress(String bundleName, int status, long current, long total);

    void onComplete(String bundleName, boolean success, SyncResult result);
}
