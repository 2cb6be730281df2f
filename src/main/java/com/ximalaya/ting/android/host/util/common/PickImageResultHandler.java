/*
 * Handles the result of an image picker. A matching, successful result is turned into a local file
 * path; GIFs are returned directly, and anything else goes to ImageCropUtil.cropImage with the
 * stored fragment, callbacks and options. A cancelled or failed pick ends silently, without
 * calling the crop callback.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

final class PickImageResultHandler implements ImageCropUtil.IActivityResultHandler {
    final ImageCropUtil.ISetActivityResult callback;
    final int requestCode;
    final Activity activity;
    final ImageCropUtil.ICropImageCallBack cropCallback;
    final Fragment fragment;
    final CropOptions options;
    PickImageResultHandler(ImageCropUtil.ISetActivityResult callback, int requestCode, Activity activity, ImageCropUtil.ICropImageCallBack cropCallback, Fragment fragment, CropOptions options) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.activity = activity;
        this.cropCallback = cropCallback;
        this.fragment = fragment;
        this.options = options;
    }
    @Override
    public void handleActivityResult(int requestcode, int resultcode, Intent intent) {
        // As in the other handlers, clearing happens before the code check, so a mismatched result
        // still removes the entry for its own code.
        callback.clearActivityResultHandler(requestcode);
        if(requestcode != requestCode){
            return;
        }

        if (resultcode != Activity.RESULT_OK) {
            return;
        }
        // Reads the picked image from the intent. The Uri that replaceUriFromPickImage returns
        // replaces the original and is used from here on, including for cropping.
        Uri imageUri = intent.getData();
        imageUri = FileProviderUtil.replaceUriFromPickImage(activity, imageUri);
        String filePath = FileProviderUtil.getFilePathFromUri(imageUri);
        if (filePath != null) {
            File file = new File(filePath);
            XmLogger2.log("xm_conch", "  file size " + file.length());
        }
        // A path containing ".gif" anywhere skips cropping and is reported as-is with the flag
        // true. The test is case-sensitive.
        if (filePath!= null && filePath.contains(".gif")){
            cropCallback.onSuccess(filePath,true);
            return;
        }
        ImageCropUtil.cropImage(activity, fragment, imageUri, callback, cropCallback, options);
    }
}
