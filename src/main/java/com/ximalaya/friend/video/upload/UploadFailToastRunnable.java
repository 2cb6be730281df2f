/*
 * Runnable that VideoUploadListener posts to the main thread for upload errors other than 50001
 * when the debug flag is set. Its toast appends the error message to a fixed prefix.
 */
package com.ximalaya.friend.video.upload;

import com.ximalaya.ting.android.framework.util.CustomToast;

class UploadFailToastRunnable implements Runnable{
    final VideoUploadListener uploadListener;
    final String errorMessage;

    UploadFailToastRunnable(VideoUploadListener uploadListener, String errorMessage) {
        this.uploadListener = uploadListener;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        CustomToast.showDebugFailToast("视频上传失败" + errorMessage);
    }
}
