/*
 * When run, delivers a fixed failure message to the crop callback, and does nothing if the
 * callback is null.
 */
package com.ximalaya.ting.android.host.util.common;

final class CropFailRunnable implements Runnable {
    final ImageCropUtil.ICropImageCallBack callback;
    CropFailRunnable(ImageCropUtil.ICropImageCallBack cropCallback) {
        this.callback = cropCallback;
    }
    @Override
    public void run() {
        if(callback != null){
            callback.onFail("获取图片失败");
        }
    }
}
