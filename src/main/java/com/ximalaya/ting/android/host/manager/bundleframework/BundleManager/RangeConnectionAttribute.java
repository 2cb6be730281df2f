/*
 * Configures the HTTP connection for a plugin download with a five-second connect timeout, an
 * Accept header that takes any type, and a Range header that resumes from the task's byte count.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.net.HttpURLConnection;

class RangeConnectionAttribute implements IFreeFlowService.ISetHttpUrlConnectAttribute {
    final PluginDownloadTask task;

    RangeConnectionAttribute(PluginDownloadTask pluginDownloadTask) {
        this.task = pluginDownloadTask;
    }

    @Override
    public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection httpURLConnection) {
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setRequestProperty("Accept", "*/*");
        // With mDownloaded at 1024 the header is "bytes=1024-", requesting byte 1024 to the end;
        // at 0 it requests the whole file.
        httpURLConnection.setRequestProperty("Range", "bytes=" + task.mDownloaded + "-");
    }
}
