/*
 * Receives the result of the crop flow that pickAvatarFromAlbum starts. On success it stores the
 * cropped file path in the fragment's avatarPath and uploads that file as the new avatar. On
 * failure it shows the message as a toast.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;

class AlbumCropCallback implements ImageCropUtil.ICropImageCallBack {
    final MyDetailFragment fragment;

    AlbumCropCallback(MyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result, boolean isCropped) {
        fragment.avatarPath = result;
        fragment.uploadAvatar(fragment.avatarPath);
    }

    @Override
    public void onFail(String msg) {
        CustomToast.showToast(msg);
    }
}
