/*
 * Handles the final outcome of one ResourceDownloadTask. In both outcomes it clears the updating
 * flag on WebResourceFileManager, which lets getWebResource serve files again, and reloads the
 * cache from the local store. On success it also saves the new version and deletes the downloaded
 * zip. On error it reports the message to the web intercept config, when one is set, and logs it.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import android.util.Log;

import com.ximalaya.ting.android.hybrid.intercept.a.WebResourceFileManager;
import com.ximalaya.ting.android.hybrid.intercept.b.WebResourcePrefs;

import java.io.File;

class InstallResultCallback implements IFetchCallback<String> {
    final ResourceDownloadTask task;

    InstallResultCallback(ResourceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String manifestPath) {
        WebResourceFileManager.getInstance().setInitialized(false);
        // Saving the version makes the next server check match it and skip a second download.
        WebResourcePrefs.saveLocalVersion(task.manager.context, task.version);
        //解压成功后，删除Zip包
        String path = task.manager.context.getExternalCacheDir() + File.separator + task.checkData.getMd5() + ".zip";
        File f = new File(path);
        if (f.exists()){
            f.delete();
        }
        // The reload comes after the unzip and sync, so the cache picks up the entries that were
        // just stored.
        task.manager.refreshCache();
    }

    @Override
    public void onError(String errorMsg) {
        WebResourceFileManager.getInstance().setInitialized(false);
        task.manager.refreshCache();
        if(task.manager.config != null && task.manager.config.getWebInterceptConfig() != null){
            task.manager.config.getWebInterceptConfig().postErrorInfo("install resource error for " + errorMsg);
        }
        Log.e("WebResInterceptManager", "install resource error for " + errorMsg);
    }
}
