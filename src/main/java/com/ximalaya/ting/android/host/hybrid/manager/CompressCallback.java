/*
 * Bridges image compression to uploading: once BitmapUtils finishes, the compressed files' paths
 * are collected and handed to the upload task as a picture upload.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.model.upload.UploadType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class  CompressCallback implements BitmapUtils.CompressCallback2 {
    final UploadManager.UploadFileTask task;
    /**
     * Receives uploadUrl from UploadManager.uploadImages and passes it as myexec's third argument,
     * which doInBackground reads as the target URL.
     */
    final String uploadType;
    CompressCallback(UploadManager.UploadFileTask task, String uploadType){
        this.task = task;
        this.uploadType = uploadType;
    }
    @Override
    public void onFinished(Map<String, Uri> compressedImages, boolean isCompleteSuccess) {
        List<String> filePaths = new ArrayList<String>();
        for (Uri uri : compressedImages.values()) {
            filePaths.add(uri.getPath());
        }
        task.myexec(filePaths,
                UploadType.TYPE_PICTURE.name, uploadType);
    }
}
