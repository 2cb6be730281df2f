/*
 * Handles the result of a camera capture. When the request code matches and the result is
 * RESULT_OK, it reports the preset file's absolute path to the crop callback; any other result
 * code gives a fixed failure message instead.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

final class CameraResultHandler implements ImageCropUtil.IActivityResultHandler {
    final ImageCropUtil.ISetActivityResult callback;
    final int requestCode;
    final ImageCropUtil.ICropImageCallBack cropCallback;
    final File file;
    CameraResultHandler(ImageCropUtil.ISetActivityResult callback, int requestCode, ImageCropUtil.ICropImageCallBack cropCallback, File file) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.cropCallback = cropCallback;
        this.file = file;
    }
    @Override
    public void handleActivityResult(int requestcode, int resultcode, Intent intent) {
        // This runs before the code check, so the entry for whatever code arrived is cleared even
        // when this handler then ignores the result.
        callback.clearActivityResultHandler(requestcode);
        if(requestcode != requestCode){
            return;
        }
        if (resultcode != Activity.RESULT_OK) {
            if(cropCallback != null){
                cropCallback.onFail("获取图片失败");
            }
            return;
        }
        if(cropCallback != null){
            // The result intent is not read; success reports the file given at construction,
            // flagged true.
            cropCallback.onSuccess(file.getAbsolutePath(), true);
        }
    }
}
