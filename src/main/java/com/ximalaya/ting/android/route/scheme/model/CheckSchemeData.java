package com.ximalaya.ting.android.route.scheme.model;

/**
 * The server's latest scheme settings package: where to download it, its md5 and its version.
 */
public class CheckSchemeData {
    private String md5;
    private String url;
    private String version;

    public CheckSchemeData(String md5, String url, String version) {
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
