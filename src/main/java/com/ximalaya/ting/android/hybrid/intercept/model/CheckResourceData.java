package com.ximalaya.ting.android.hybrid.intercept.model;

/**
 * The server's current static resource package: its md5, download URL and version.
 */
public class CheckResourceData {
    private final String md5;
    private final String url;
    private final String version;

    public CheckResourceData(String md5, String url, String version) {
        this.md5 = md5;
        this.url = url;
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
