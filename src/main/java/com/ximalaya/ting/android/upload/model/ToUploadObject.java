/*
 * Keeps the UploadItems of one upload batch and the byte counts used for progress. Items go in
 * through addUploadItem. As each one finishes, the caller records it with setFileUploadId or
 * setFileUploadUrl; these add the item's size to the uploaded count and return true once every
 * item in the list counts as done. Sizes are read from disk through UploadItem.getFileSize.
 */
package com.ximalaya.ting.android.upload.model;

import android.text.TextUtils;

import com.ximalaya.ting.android.upload.common.UploadType2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ToUploadObject implements IToUploadObject {
    private volatile long mHadUploadedFileSize;
    private volatile long mTotalSize;
    private volatile List<UploadItem> mUploadItems;
    private String uploadHost;

    @Override
    public synchronized void addUploadItem(UploadItem uploadItem) {
        if (this.mUploadItems == null) {
            this.mUploadItems = new ArrayList<>();
        }
        if (!this.mUploadItems.contains(uploadItem)) {
            this.mUploadItems.add(uploadItem);
            long fileSize = uploadItem.getFileSize();
            this.mTotalSize += fileSize;
            if (uploadItem.getUploadId() != 0) {
                mHadUploadedFileSize += fileSize;
            }
        }
    }

    @Override
    public synchronized long getHadUploadedSize() {
        return this.mHadUploadedFileSize;
    }

    /**
     * Recomputes the total from current file sizes instead of trusting the running sum, then
     * stores it back. Files that changed or were deleted since being added are reflected.
     */
    @Override
    public synchronized long getTotalSize() {
        if (this.mUploadItems == null || this.mUploadItems.size() == 0) {
            return 0;
        }
        this.mTotalSize = 0;
        for (UploadItem uploadItem : this.mUploadItems) {
            this.mTotalSize = uploadItem.getFileSize() + this.mTotalSize;
        }
        return this.mTotalSize;
    }

    @Override
    public String getUploadHost() {
        return this.uploadHost;
    }

    @Override
    public UploadItem getUploadItem(String uploadKey) {
        if (this.mUploadItems == null || this.mUploadItems.size() == 0) {
            return null;
        }
        for (UploadItem uploadItem : this.mUploadItems) {
            if (uploadKey.equals(uploadItem.getUploadKey())) {
                return uploadItem;
            }
        }
        return null;
    }

    @Override
    public List<UploadItem> getUploadItems() {
        return this.mUploadItems;
    }

    /**
     * Audio items count as done once they have a non-zero upload id; every other type needs a
     * non-empty file URL.
     */
    public boolean isItemDownloaded(UploadItem uploadItem) {
        if (UploadType2.audio.getName().equals(uploadItem.getUploadType())) {
            if (uploadItem.getUploadId() != 0) {
                return true;
            }
        } else if (!TextUtils.isEmpty(uploadItem.getFileUrl())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isUploadMyItem(String uploadKey) {
        if (this.mUploadItems == null || this.mUploadItems.size() == 0) {
            return false;
        }
        for (UploadItem uploadItem : this.mUploadItems) {
            if (uploadItem.getUploadKey().equals(uploadKey)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean setFileUploadId(String uploadKey, long uploadId, float duration) {
        boolean allUploaded = true;
        if (this.mUploadItems == null || this.mUploadItems.size() == 0 || uploadId <= 0) {
            allUploaded = false;
        } else {
            for (UploadItem uploadItem : this.mUploadItems) {
                if (uploadItem.getUploadKey().equals(uploadKey)) {
                    uploadItem.setUploadId(uploadId);
                    uploadItem.setDuration(duration);
                    this.mHadUploadedFileSize += uploadItem.getFileSize();
                } else if (uploadItem.getUploadId() == 0) {
                    allUploaded = false;
                }
            }
        }
        return allUploaded;
    }

    @Override
    public synchronized boolean setFileUploadUrl(String uploadKey, String fileUrl, long uploadId, float duration) {
        boolean allUploaded = true;
        if (this.mUploadItems == null || this.mUploadItems.size() == 0) {
            allUploaded = false;
        } else {
            for (UploadItem uploadItem : this.mUploadItems) {
                if (uploadItem.getUploadKey().equals(uploadKey)) {
                    uploadItem.setFileUrl(fileUrl);
                    uploadItem.setUploadId(uploadId);
                    uploadItem.setDuration(duration);
                    this.mHadUploadedFileSize += uploadItem.getFileSize();
                } else if (!isItemDownloaded(uploadItem)) {
                    allUploaded = false;
                }
            }
        }
        return allUploaded;
    }

    @Override
    public void setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
    }

    @Override
    public boolean setUploadResponse(JSONObject response) {
        return false;
    }
}
