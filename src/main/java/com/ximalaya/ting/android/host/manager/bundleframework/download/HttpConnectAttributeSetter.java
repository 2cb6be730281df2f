/*
 * Sets up each HTTP connection for a bundle download task: a five-second connect timeout, any
 * content type, and a Range header that resumes from the task's startPos.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.net.HttpURLConnection;

class HttpConnectAttributeSetter implements IFreeFlowService.ISetHttpUrlConnectAttribute {

    final BaseBundleDownloadTask task;

    HttpConnectAttributeSetter(BaseBundleDownloadTask task){
        this.task = task;
    }

    @Override
    public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection httpURLConnection) {
        httpURLConnection.setConnectTimeout(5 * 1000);
        httpURLConnection.setRequestProperty("Accept", "*/*");
        // With startPos 1024 this sends bytes=1024-, asking for everything from byte 1024 to the
        // end.
        httpURLConnection.setRequestProperty("Range", "bytes=" + task.startPos + "-");
    }
}
