/*
 * Decides what to do with the server's resource check result. If the result lacks a version, md5
 * or url, or its version equals the locally saved one, the cache is only reloaded from the local
 * store. A newer version is downloaded when free external space is at least maxCacheSize;
 * otherwise the cache is reloaded. Errors are logged and also reload the cache.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.hybrid.intercept.b.FileUtil2;
import com.ximalaya.ting.android.hybrid.intercept.b.WebResourcePrefs;
import com.ximalaya.ting.android.hybrid.intercept.model.CheckResourceData;

class ResourceCheckCallback implements IFetchCallback<CheckResourceData> {
    final WebResInterceptManager manager;
    ResourceCheckCallback(WebResInterceptManager manager){
        this.manager = manager;
    }

    @Override
    public void onSuccess(CheckResourceData checkResourceData) {
        // A null result does nothing at all, not even a cache reload.
        if (checkResourceData != null) {
            if (TextUtils.isEmpty(checkResourceData.getVersion()) ||
                    TextUtils.isEmpty(checkResourceData.getMd5()) ||
                    TextUtils.isEmpty(checkResourceData.getUrl())) {
                manager.refreshCache();
                return;
            }
            String localVersion = WebResourcePrefs.getLocalVersion(manager.context);
            if (checkResourceData.getVersion().equals(localVersion)) {
                manager.refreshCache();
            } else {
                // With the default maxCacheSize, 209715200 bytes (200 MiB) must be free before a
                // download is scheduled.
                boolean canUpdate = FileUtil2.getExternalAvailableSize() >= WebResInterceptManager.maxCacheSize;
                if (canUpdate) {
                    // The download runs on the manager's executor, and its result reaches
                    // InstallResultCallback.
                    manager.scheduleDownload(checkResourceData, checkResourceData.getVersion());
                } else {
                    manager.refreshCache();
                }
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        Log.e("WebResInterceptManager", "checkServerResource error " + errorMsg);
        manager.refreshCache();
    }
}
