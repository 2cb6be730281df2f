package com.ximalaya.ting.android.apm;

/**
 * The APM server's urls, by the environment set in {@link com.ximalaya.ting.android.apm.config.ApmServerConfig}.
 */
public class ApmUrls {
    public static String getBaseUrl() {
        return com.ximalaya.ting.android.apm.config.ApmServerConfig.getBaseUrl();
    }

    public static String getLogUploadUrl() {
        return com.ximalaya.ting.android.apm.config.ApmServerConfig.getLogUploadUrl();
    }

    /**
     * The upload urls, under the name the uploaders reach them by.
     */
    public static class ApmServerConfig extends com.ximalaya.ting.android.apm.config.ApmServerConfig {
    }
}
