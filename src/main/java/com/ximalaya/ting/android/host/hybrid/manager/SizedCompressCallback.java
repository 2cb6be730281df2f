/*
 * The same hand-off as CompressCallback, used when uploadImages asks for a size cap: the paths of
 * the compressed images are passed to the task as a picture upload.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.model.upload.UploadType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SizedCompressCallback implements BitmapUtils.CompressCallback2{
    final UploadManager.UploadFileTask task;
    /**
     * The upload URL from uploadImages, forwarded as myexec's third argument.
     */
    final String uploadType;
    SizedCompressCallback(UploadManager.UploadFileTask task, String uploadType){
        this.task = task;
        this.uploadType = uploadType;
    }
    @Override
    public void onFinished(Map<String, Uri> compressedImages, boolean isCompleteSuccess) {
        List<String> filePaths = new ArrayList<String>();
        for (Uri uri : compressedImages.values()) {
            filePaths.add(uri.getPath());
        }
        task.myexec(filePaths, UploadType.TYPE_PICTURE.name, uploadType);
    }
}
