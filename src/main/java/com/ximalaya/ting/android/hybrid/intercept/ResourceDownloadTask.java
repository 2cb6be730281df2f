/*
 * Runnable queued on the manager's single-thread executor; it starts the download-and-install
 * chain for one check result. InstallResultCallback gets the final outcome and saves version on
 * success.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import com.ximalaya.ting.android.hybrid.intercept.model.CheckResourceData;

/**
 * 下载并安装
 */
class ResourceDownloadTask implements Runnable {
    final WebResInterceptManager manager;
    final CheckResourceData checkData;
    final String version;

    ResourceDownloadTask(WebResInterceptManager manager, CheckResourceData checkData, String version) {
        this.manager = manager;
        this.checkData = checkData;
        this.version = version;
    }

    @Override
    public void run() {
        try {
            manager.downloadZip(checkData, new InstallResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
