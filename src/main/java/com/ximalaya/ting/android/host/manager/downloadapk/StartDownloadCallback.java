/*
 * A dialog callback that starts a download with the URL, file name, task id and request code
 * captured when it was built. Before being passed on, the URL is decoded as UTF-8.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class StartDownloadCallback implements DialogBuilder.DialogCallback {
    final String fileName;
    final int requestCode;
    final DownloadServiceManage serviceManager;

    final String url;

    final int taskId;

    /**
     * The argument order is url, fileName, taskId, requestCode; swapping the two strings or the
     * two ints would still compile.
     */
    StartDownloadCallback(DownloadServiceManage downloadServiceManage, String str, String str2, int i, int i2) {
        this.serviceManager = downloadServiceManage;
        this.url = str;
        this.fileName = str2;
        this.taskId = i;
        this.requestCode = i2;
    }

    @Override
    public void onExecute() {
        try {
            // Decoding turns escapes into plain characters and + into a space; for example,
            // a%20b.apk becomes a b.apk.
            this.serviceManager.startDownloadService(URLDecoder.decode(this.url, "utf-8"), this.fileName, this.taskId, this.requestCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
