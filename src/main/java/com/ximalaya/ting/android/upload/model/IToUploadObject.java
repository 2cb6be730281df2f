/*
 * Contract for a group of UploadItems looked up by upload key. It carries total and
 * already-uploaded byte counts and an upload host, with setters that record each item's upload id,
 * URL or server response.
 */
package com.ximalaya.ting.android.upload.model;

import java.util.List;

import org.json.JSONObject;

public interface IToUploadObject {
    void addUploadItem(UploadItem item);

    long getHadUploadedSize();

    long getTotalSize();

    String getUploadHost();

    UploadItem getUploadItem(String uploadKey);

    List<UploadItem> getUploadItems();

    boolean isUploadMyItem(String uploadKey);

    boolean setFileUploadId(String uploadKey, long uploadId, float duration);

    boolean setFileUploadUrl(String uploadKey, String fileUrl, long uploadId, float duration);

    void setUploadHost(String uploadHost);

    boolean setUploadResponse(JSONObject response);
}
