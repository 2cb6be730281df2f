/*
 * Handles a result that leads into cropping. When the request code matches and the result is
 * RESULT_OK, it starts ImageCropUtil.cropImage with the Uri, fragment and options captured at
 * construction. A non-OK result gives the crop callback a fixed failure message instead.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

final class CropResultHandler implements ImageCropUtil.IActivityResultHandler {
    final ImageCropUtil.ISetActivityResult callback;
    final int requestCode;
    final Activity activity;
    final Fragment fragment;
    final Uri uri;
    final ImageCropUtil.ICropImageCallBack cropCallback;
    final CropOptions options;
    CropResultHandler(ImageCropUtil.ISetActivityResult callback, int requestCode, Activity activity, Fragment fragment, Uri uri, ImageCropUtil.ICropImageCallBack cropCallback, CropOptions options) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.activity = activity;
        this.fragment = fragment;
        this.uri = uri;
        this.cropCallback = cropCallback;
        this.options = options;
    }
    @Override
    public void handleActivityResult(int requestcode, int resultcode, Intent intent) {
        // Clearing happens before the code check, so even a mismatched result removes the handler
        // stored for its own code.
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
        // The result intent is ignored; the crop input is the stored uri, and callback and options
        // are passed through unchanged.
        ImageCropUtil.cropImage(activity, fragment, uri, callback, cropCallback, options);
    }
}
