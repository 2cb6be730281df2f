/*
 * Crop callback for album covers. On success it stores the path in mCropImagePath and hands it to
 * compressCoverImage; on failure it toasts the error text.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;

/**
 * A cover cropped from the album is compressed and uploaded.
 */
class AlbumCropCallback implements ImageCropUtil.ICropImageCallBack {
    final KtvCreateRoomFragment fragment;

    AlbumCropCallback(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String path, boolean isCropped) {
        // The path is stored before compressing starts. The isCropped flag is not consulted.
        fragment.mCropImagePath = path;
        fragment.compressCoverImage(path);
    }

    @Override
    public void onFail(String errorInfo) {
        CustomToast.showFailToast(errorInfo);
    }
}
