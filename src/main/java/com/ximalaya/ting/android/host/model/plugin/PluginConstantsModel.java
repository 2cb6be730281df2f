/*
 * Carries a plugin's package name, file name, version name and numeric main version, filled either
 * field by field through setters or all at once through the four-argument constructor.
 */
package com.ximalaya.ting.android.host.model.plugin;

public class PluginConstantsModel {
    private String packageName;
    private String fileName;
    private String versionName;
    private int mainVersion;
    /**
     * Leaves the strings null and mainVersion 0 until setters run.
     */
    public PluginConstantsModel() {
    }
    /**
     * Arguments must come in the order package name, file name, version name, main version;
     * swapping the first three strings still compiles but stores them in the wrong fields.
     */
    public PluginConstantsModel(String packageName, String fileName, String versionName, int mainVersion) {
        this.packageName = packageName;
        this.fileName = fileName;
        this.versionName = versionName;
        this.mainVersion = mainVersion;
    }
    public String getFileName() {
        return fileName;
    }

    public int getMainVersion() {
        return mainVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMainVersion(int mainVersion) {
        this.mainVersion = mainVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
