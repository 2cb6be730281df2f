/*
 * Prepares an HttpURLConnection to resume a download from the bytes already saved.
 */
package com.ximalaya.ting.android.host.manager.record;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.net.HttpURLConnection;

class RangeHeaderSetter implements IFreeFlowService.ISetHttpUrlConnectAttribute {
    final BaseDownloadTask downloadTask;

    RangeHeaderSetter(BaseDownloadTask task) {
        downloadTask = task;
    }

    @Override
    public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection httpURLConnection) {
        httpURLConnection.setRequestProperty("Accept", "*/*");
        // With mDownloaded 4096 the header is "bytes=4096-", meaning from byte 4096 to the end;
        // with 0 it requests the whole file.
        httpURLConnection.setRequestProperty("Range", "bytes=" + downloadTask.mDownloaded + "-");
    }
}
