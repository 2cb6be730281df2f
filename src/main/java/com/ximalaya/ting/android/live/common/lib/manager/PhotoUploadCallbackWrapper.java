/*
 * Adapts photo-upload callbacks to LiveUploadManager.IUploadCallback. Fail and pause pass straight
 * through, while a success becomes an UploadResult keyed by local file path. Only items whose
 * submit key is "imageIds" and whose path is among the requested filePaths are kept, each mapping
 * its path to its remote URL and to its upload id.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import com.ximalaya.ting.android.host.data.request.UploadPhotoManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.HashMap;
import java.util.List;

final class PhotoUploadCallbackWrapper implements UploadPhotoManager.OnUploadPhoto {
    final List filePaths;
    final LiveUploadManager.IUploadCallback callback;

    PhotoUploadCallbackWrapper(List filePaths, LiveUploadManager.IUploadCallback iUploadCallback) {
        this.filePaths = filePaths;
        callback = iUploadCallback;
    }

    @Override
    public void uploadFail() {
        callback.uploadFail();
    }

    @Override
    public void uploadPause() {
        callback.uploadPause();
    }

    @Override
    public void uploadSuccess(List<UploadItem> uploadItems) {
        LiveUploadManager.UploadResult uploadResult;
        HashMap<String, String> hashMap;
        HashMap<String, Long> hashMap2;
        String submitKey;
        String fileUrl;
        long uploadId;
        uploadResult = new LiveUploadManager.UploadResult();
        hashMap = new HashMap<>();
        hashMap2 = new HashMap<>();
        // Null or empty inputs skip the loop, so the callback still receives an UploadResult
        // holding two empty maps.
        if (!ToolUtil.isEmptyCollects(filePaths) && !ToolUtil.isEmptyCollects(uploadItems)) {
            int i = 0;
            while (i < uploadItems.size()) {
                UploadItem uploadItem = (UploadItem) uploadItems.get(i);
                // A null entry ends the scan, so items after it are not mapped even when they
                // match.
                if (uploadItem == null) {
                    break;
                }
                submitKey = uploadItem.getSubmitKey();
                if ("imageIds".equals(submitKey)) {
                    fileUrl = uploadItem.getFileUrl();
                    uploadId = uploadItem.getUploadId();
                    // If two items share a path, the later one overwrites the earlier in both
                    // maps.
                    if (filePaths.contains(uploadItem.getFilePath())) {
                        hashMap.put(uploadItem.getFilePath(), fileUrl);
                        hashMap2.put(uploadItem.getFilePath(), uploadId);
                    }
                }
                i++;
            }
        }
        uploadResult.urls = hashMap;
        // The sizes map is filled with upload ids taken from each item.
        uploadResult.sizes = hashMap2;
        callback.uploadSuccess(uploadResult);
    }

}
