/*
 * Bridges one file download from the host's download machinery to React Native JavaScript events.
 * The base download class drives the handle callbacks, and each one emits an event through RNUtils
 * on the module's React context, tagged with the download URL. Progress events are throttled
 * through lastProgress. An error or a completion drops the task from the module's taskMap under
 * its localName; a stop leaves the entry in place.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.io.File;

class DownloadTask extends BaseDownloadTask {
    final DownloadModule module;
    final String downloadUrl;
    final String localPath;
    final String localName;
    /**
     * Holds the last progress ratio that was actually emitted, not the last one received, so the
     * throttle measures each step from the previous event.
     */
    double lastProgress = 0;

    DownloadTask(DownloadModule module, String downloadUrl, String localPath, String localName) {
        this.module = module;
        this.downloadUrl = downloadUrl;
        this.localPath = localPath;
        this.localName = localName;
    }

    @Override
    public boolean isRefresh() {
        return false;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void handleStartDownload() {
        RNUtils.emitEvent(module.getReactApplicationContext(), "onDownloadStart", downloadUrl);
    }

    @Override
    public void handleUpdateDownload(long downloadBytes, long totalBytes) {
        double progress = RNUtils.safeRatio(downloadBytes, totalBytes);
        // The first update always emits while lastProgress is 0; after that, an update emits only
        // once progress is more than 0.05 above the last emitted value. Example: after 0.10 is
        // emitted, 0.14 is skipped and 0.16 is emitted. A progress of 0 keeps lastProgress at 0,
        // so each such update emits.
        if (lastProgress == 0 || progress - lastProgress > 0.05) {
            WritableMap params = Arguments.createMap();
            params.putString("downloadUrl", downloadUrl);
            params.putDouble("progress", progress);
            RNUtils.emitEvent(module.getReactApplicationContext(), "onProgressUpdate", params);
            lastProgress = progress;
        }
    }

    @Override
    public void handleDownloadError(Exception e, int statusCode, int respCode) {
        WritableMap params = Arguments.createMap();
        params.putString("downloadUrl", downloadUrl);
        params.putString("code", String.valueOf(statusCode));
        params.putString("message", e != null ? e.getMessage() : String.valueOf(respCode));
        RNUtils.emitEvent(module.getReactApplicationContext(), "onDownloadFail", params);
        // Error and completion both remove the entry under localName, so the module's map can only
        // be keyed by local file name.
        module.taskMap.remove(localName);
    }

    @Override
    public void handleCompleteDownload() {
        WritableMap params = Arguments.createMap();
        params.putString("downloadUrl", downloadUrl);
        // The reported path joins the directory and the file name, e.g. "/sdcard/dl" and "a.mp3"
        // give "/sdcard/dl/a.mp3".
        params.putString("path", getLocalPath() + File.separator + getLocalName());
        RNUtils.emitEvent(module.getReactApplicationContext(), "onDownloadComplete", params);
        module.taskMap.remove(localName);
    }

    @Override
    public void handleStopDownload() {
        RNUtils.emitEvent(module.getReactApplicationContext(), "onDownloadStop", downloadUrl);
    }
}
