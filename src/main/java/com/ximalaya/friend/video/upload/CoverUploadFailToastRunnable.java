/*
 * Runnable that CoverUploadListener.onError posts to the main thread when the debug flag is set,
 * showing a fixed failure toast.
 */
package com.ximalaya.friend.video.upload;

import com.ximalaya.ting.android.framework.util.CustomToast;

class CoverUploadFailToastRunnable implements Runnable{
    final CoverUploadListener uploadTask;

    CoverUploadFailToastRunnable(CoverUploadListener uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        CustomToast.showDebugFailToast("视频封面上传失败");
    }
}
