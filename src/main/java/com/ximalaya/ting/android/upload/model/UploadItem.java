/*
 * Describes one file to upload: its local path, type, caller and submit keys, and results recorded
 * after upload such as the server id, file URL and duration. The uploadKey is formed from path and
 * type by the three- and four-argument constructors, and ToUploadObject finds items by it. An
 * upload id of 0 is treated there as not uploaded.
 */
package com.ximalaya.ting.android.upload.model;

import android.text.TextUtils;

import java.io.File;

public class UploadItem {
    private float duration;
    private String filePath;
    private String fileUrl;
    private long uploadId;
    private String uploadKey;
    private String uploadType;
    private String callerType;
    private String submitKey;

    /**
     * Leaves uploadKey, uploadType and submitKey null until they are set.
     */
    public UploadItem(String filePath) {
        this.filePath = filePath;
    }

    public String getCallerType() {
        return this.callerType;
    }

    public float getDuration() {
        return this.duration;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Reads the size from disk on every call, so the value can change between calls. It returns 0
     * for an empty path or a file that does not exist.
     */
    public long getFileSize() {
        if (TextUtils.isEmpty(this.filePath)) {
            return 0;
        }
        File file = new File(this.filePath);
        return file.exists() ? file.length() : 0;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getSubmitKey() {
        return this.submitKey;
    }

    public long getUploadId() {
        return this.uploadId;
    }

    public String getUploadKey() {
        return this.uploadKey;
    }

    public String getUploadType() {
        return this.uploadType;
    }

    public void setCallerType(String callerType) {
        this.callerType = callerType;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setSubmitKey(String submitKey) {
        this.submitKey = submitKey;
    }

    public void setUploadId(long uploadId) {
        this.uploadId = uploadId;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * The key joins path and type with an underscore. For example, /sdcard/a.mp3 and audio give
     * /sdcard/a.mp3_audio, and a null type gives the suffix _null.
     */
    public UploadItem(String filePath, String uploadType, String submitKey) {
        this.filePath = filePath;
        this.uploadType = uploadType;
        this.submitKey = submitKey;
        this.uploadKey = filePath + "_" + uploadType;
    }

    public UploadItem(String filePath, String uploadType, String submitKey, String callerType) {
        this.filePath = filePath;
        this.uploadType = uploadType;
        this.submitKey = submitKey;
        this.uploadKey = filePath + "_" + uploadType;
        this.callerType = callerType;
    }
}
