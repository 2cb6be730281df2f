/*
 * When onReady is called, launches the system camera with EXTRA_OUTPUT set to uri, so the photo is
 * written there. The launch is tagged with requestCode for the result handlers to match. If the
 * launch throws, for example when no activity handles the intent, the crop callback gets a fixed
 * failure message.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

final class ImageCaptureAction implements IHandleOk{
    final Uri uri;
    final Activity activity;
    final int requestCode;
    final ImageCropUtil.ICropImageCallBack callback;
    ImageCaptureAction(Uri uri, Activity activity, int requestCode, ImageCropUtil.ICropImageCallBack cropCallback) {
        this.uri = uri;
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = cropCallback;
    }
    @Override
    public void onReady() {
        try {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The uri is passed unchanged, unlike VideoCaptureAction, which first runs it through
            // FileProviderUtil.replaceUriIfNeed.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null){
                callback.onFail("拍摄照片失败");
            }
        }
    }
}
