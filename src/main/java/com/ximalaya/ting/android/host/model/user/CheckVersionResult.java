package com.ximalaya.ting.android.host.model.user;

/**
 * The server's answer to "is there a newer app?": the new version, what it brings, and where to
 * download it.
 */
public class CheckVersionResult {
    private String version;
    private String upgradeDesc;
    private String download;
    private String md5;
    private int size;

    public String getVersion() {
        return version;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public String getDownload() {
        return download;
    }

    public String getMd5() {
        return md5;
    }

    public int getSize() {
        return size;
    }
}
