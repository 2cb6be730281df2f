/*
 * Holds the measurements of one cdn download for reporting. It computes nothing: each field starts
 * null, zero or false until its setter runs, and most values are kept as text, so the caller
 * decides their format and units.
 */
package com.ximalaya.ting.android.player.cdn;

/**
 * What one download from the cdn measured: where from, how fast, how it ended, and why it failed.
 */
public class CdnCollectDataForPlay {

    /**
     * The downloaded url; cdnDomain and cdnIP keep the host and address as separate fields.
     */
    private String audioUrl;
    /**
     * A byte count held as a number, unlike fileSize and downloaded, which are text.
     */
    private long audioBytes;
    private String cdnDomain;
    private String cdnIP;
    /**
     * connectedTime, downloadSpeed and downloadTime are text, and nothing here fixes their unit.
     */
    private String connectedTime;
    /**
     * How the download ended, as text; errorType and exceptionReason stay null unless the caller
     * sets them.
     */
    private String downloadResult;
    private String downloadSpeed;
    private String downloadTime;
    private String downloaded;
    private String errorType;
    private String exceptionReason;
    private String fileSize;
    private String range;
    /**
     * The status is kept as a string and stays null when never set.
     */
    private String statusCode;
    /**
     * False unless the caller marks the download as timed out.
     */
    private boolean timeout;
    /**
     * A long whose unit and starting point this class does not fix.
     */
    private long timestamp;
    /**
     * Stored exactly as the caller supplies it; no parsing happens here.
     */
    private String viaInfo;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public long getAudioBytes() {
        return audioBytes;
    }

    public void setAudioBytes(long audioBytes) {
        this.audioBytes = audioBytes;
    }

    public String getCdnDomain() {
        return cdnDomain;
    }

    public void setCdnDomain(String cdnDomain) {
        this.cdnDomain = cdnDomain;
    }

    public String getCdnIP() {
        return cdnIP;
    }

    public void setCdnIP(String cdnIP) {
        this.cdnIP = cdnIP;
    }

    public String getConnectedTime() {
        return connectedTime;
    }

    public void setConnectedTime(String connectedTime) {
        this.connectedTime = connectedTime;
    }

    public String getDownloadResult() {
        return downloadResult;
    }

    public void setDownloadResult(String downloadResult) {
        this.downloadResult = downloadResult;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(String downloaded) {
        this.downloaded = downloaded;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getViaInfo() {
        return viaInfo;
    }

    public void setViaInfo(String viaInfo) {
        this.viaInfo = viaInfo;
    }}
