package com.ximalaya.ting.android.live.hall.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;

/**
 * The cropped cover image is kept as the temporary file and compressed for upload.
 */
class AlbumCropCallback implements ImageCropUtil.ICropImageCallBack {

    final EntHallCreateRoomFragment fragment;

    AlbumCropCallback(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String path, boolean isCropped) {
        fragment.tempImagePath = path;
        fragment.compressCover(path);
    }

    @Override
    public void onFail(String errorInfo) {
        CustomToast.showFailToast(errorInfo);
    }
}
