package com.ximalaya.ting.android.xmtrace.model;

/** An RN bundle the app runs: its name and version, and the trace config version it has. */
public class RNInfo {

    private String rnVersion;
    private final String rnBundleName;
    private ConfigInfo.VersionInfo configVersion;

    public RNInfo(String rnVersion, String rnBundleName) {
        this.rnVersion = rnVersion;
        this.rnBundleName = rnBundleName;
    }

    public String getRnVersion() {
        return rnVersion;
    }

    public void setRnVersion(String rnVersion) {
        this.rnVersion = rnVersion;
    }

    public String getRnBundleName() {
        return rnBundleName;
    }

    public ConfigInfo.VersionInfo getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(ConfigInfo.VersionInfo configVersion) {
        this.configVersion = configVersion;
    }
}
