/*
 * Static entry points for uploading local files through UploadPhotoManager. upload and
 * uploadSingle always compress. Each call wraps the caller's callback together with the path list
 * in PhotoUploadCallbackWrapper before the upload starts.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import com.ximalaya.ting.android.host.data.request.UploadPhotoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveUploadManager {

    public static void upload(String tag, List<String> filePathList, final IUploadCallback callback) {
        uploadPhotos(tag, filePathList, true, callback);
    }

    /**
     * Wraps the single path in a new list, so it follows the same path as a batch upload of one
     * file.
     */
    public static void uploadSingle(String tag, String filePath, final IUploadCallback callback) {
        List<String> list = new ArrayList<>();
        list.add(filePath);
        uploadPhotos(tag, list, true, callback);
    }

    /**
     * Each call creates its own UploadPhotoManager and starts it at once; nothing is queued or
     * shared between calls.
     */
    public static void uploadPhotos(String tag, List<String> filePathList, boolean isCompress, final IUploadCallback callback) {
        UploadPhotoManager manager = new UploadPhotoManager(new PhotoUploadCallbackWrapper(filePathList, callback), tag, filePathList, isCompress);
        manager.uploadPhoto();
    }

    public interface IUploadCallback {
        // uploadInfo中包含urls和size
        void uploadSuccess(UploadResult uploadInfo);

        void uploadFail();

        void uploadPause();
    }

    public static class UploadResult {
        public Map<String, String> urls;
        public Map<String, Long> sizes;
    }

}
