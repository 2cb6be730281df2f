/*
 * Describes one downloadable plugin or patch file: where to fetch it, how to check and name it,
 * update rules, merge results and a status. It is a plain mutable bean;
 * PluginAndPatchModel.setThreshold writes the same threshold into each entry of its plugin list,
 * and toString gives a partial text dump. Nothing here links the fields to each other, so keeping
 * related values consistent, such as the merge path and merge length, is left to callers.
 */
package com.ximalaya.ting.android.host.model.plugin;

public class PluginInfoModel {

    /**
     * Status codes for the status field; an object whose status was never set holds 0, which
     * matches none of these three.
     */
    public static final int STATUS_INIT = 1;
    public static final int STATUS_ON = 2;   // 开启使用
    public static final int STATUS_DISCARD = 3;   // 放弃使用

    private String fileMd5;
    private String fileName;
    private String fileUrl;
    private String fileVersion;
    private String bundleName;
    private String patchPropName;
    private String degradeUrl;
    private long id;
    private long patchPropId;
    private long size;
    /**
     * hasMerge, mergeFilePath and mergeFileLength are set independently; no setter changes the
     * other two, so each has to be set on its own when a merge result is recorded.
     */
    private boolean hasMerge;
    private String mergeFilePath;
    private long mergeFileLength;
    private int fileType;
    private boolean forceUpdate;
    private boolean mobileTraffic;
    private boolean wifi;
    /**
     * Besides setThreshold here, PluginAndPatchModel.setThreshold overwrites this value for every
     * entry in its plugin list.
     */
    private long threshold;
    private long refPatchPropId;
    private long refPatchId;
    private int status;

    /**
     * Leaves every field at its type default: null strings, 0 numbers, false flags, and status 0.
     */
    public PluginInfoModel() {
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getDegradeUrl() {
        return degradeUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public long getId() {
        return id;
    }

    public long getMergeFileLength() {
        return mergeFileLength;
    }

    public String getMergeFilePath() {
        return mergeFilePath;
    }

    public long getPatchPropId() {
        return patchPropId;
    }

    public String getPatchPropName() {
        return patchPropName;
    }

    public long getRefPatchId() {
        return refPatchId;
    }

    public long getRefPatchPropId() {
        return refPatchPropId;
    }

    public long getSize() {
        return size;
    }

    public long getThreshold() {
        return threshold;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isHasMerge() {
        return hasMerge;
    }

    public boolean isMobileTraffic() {
        return mobileTraffic;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHasMerge(boolean hasMerge) {
        this.hasMerge = hasMerge;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMergeFileLength(long mergeFileLength) {
        this.mergeFileLength = mergeFileLength;
    }

    public void setMergeFilePath(String mergeFilePath) {
        this.mergeFilePath = mergeFilePath;
    }

    public void setMobileTraffic(boolean mobileTraffic) {
        this.mobileTraffic = mobileTraffic;
    }

    public void setPatchPropId(long patchPropId) {
        this.patchPropId = patchPropId;
    }

    public void setPatchPropName(String patchPropName) {
        this.patchPropName = patchPropName;
    }

    public void setRefPatchId(long refPatchId) {
        this.refPatchId = refPatchId;
    }

    public void setRefPatchPropId(long refPatchPropId) {
        this.refPatchPropId = refPatchPropId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    /**
     * Lists only thirteen of the fields; size, threshold, status, the wifi and mobileTraffic flags
     * and the three merge fields are left out, so they never appear in this text. A null string
     * prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PluginInfoModel{" +
                "fileMd5='" + fileMd5 + '\'' +
                ", fileName='" + fileName + '\'' +
                ", bundleName='" + bundleName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileVersion='" + fileVersion + '\'' +
                ", id=" + id +
                ", patchPropId=" + patchPropId +
                ", forceUpdate=" + forceUpdate +
                ", patchPropName='" + patchPropName + '\'' +
                ", degradeUrl='" + degradeUrl + '\'' +
                ", fileType=" + fileType +
                ", refPatchPropId=" + refPatchPropId +
                ", refPatchId=" + refPatchId +
                '}';
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; nothing restricts it to STATUS_INIT, STATUS_ON or STATUS_DISCARD.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
