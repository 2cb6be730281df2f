package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;

/**
 * Queues the download of the config of a version the server announced, into the trace config file.
 */
class BundleDownloadTask implements Runnable {
    final XMTraceApi api;
    final ConfigInfo.VersionInfo versionInfo;

    BundleDownloadTask(XMTraceApi api, ConfigInfo.VersionInfo versionInfo) {
        this.api = api;
        this.versionInfo = versionInfo;
    }

    @Override
    public void run() {
        TraceConfig config = api.getTraceConfig();
        if (config == null || versionInfo == null) {
            return;
        }
        ConfigFileManager.enqueueDownload(new ConfigFileManager.DownloadRequest(versionInfo,
                versionInfo.versionValue, config.getTraceFileName(), false));
    }
}
