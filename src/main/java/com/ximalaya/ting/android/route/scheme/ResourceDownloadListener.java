/*
 * Reacts to the end of a scheme package download. On success it unzips the file at path into the
 * manager's scheme directory and, only if that works, reads the result through
 * LocalSchemeReadCallback. A failed download is only reported.
 */
package com.ximalaya.ting.android.route.scheme;

import com.ximalaya.ting.android.hybrid.intercept.server.IWebResourceDownloader;
import com.ximalaya.ting.android.route.scheme.model.CheckSchemeData;

class ResourceDownloadListener implements IWebResourceDownloader.DownloadListener {

    final RouterSchemeManager manager;
    /**
     * Location of the downloaded package, which LocalSchemeReadCallback deletes once it has been
     * read.
     */
    final String path;
    final CheckSchemeData data;

    ResourceDownloadListener(RouterSchemeManager manager, String path, CheckSchemeData data){
        this.manager = manager;
        this.path = path;
        this.data = data;
    }

    @Override
    public void onFail(String msg) {
        manager.reportError("download file fail " + msg);
    }

    @Override
    public void onSuccess() {
        //process zip file
        if(manager.unzipSchemeSettingFile(path, manager.getSchemeDirPath())){
            //start init scheme config
            manager.readSchemeReal(new LocalSchemeReadCallback(this));
        }
    }
}
