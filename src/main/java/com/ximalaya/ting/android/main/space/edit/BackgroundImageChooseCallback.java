/*
 * Connects the image chooser to the fragment's background upload. The progress dialog opens when
 * compression starts, a composed image Uri is handed on for upload, and a chosen GIF skips the
 * upload and is applied by its path.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.net.Uri;

import com.ximalaya.ting.android.main.common.manager.ImageCropParams;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageChooser;

class BackgroundImageChooseCallback implements MineSpaceImageChooser.IImageChooseResult {

    final EditMineDataFragment fragment;

    BackgroundImageChooseCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompressStart() {
        fragment.showProgressDialog("上传中");
    }


    @Override
    public void onCompressEnd() {

    }


    @Override
    public void onImageCompose(Uri image) {
        fragment.startUploadBackground(image);
    }


    @Override
    public void onGifSelect(ImageCropParams imageCropParams) {
        // A null params object or path drops the GIF choice without doing anything.
        if (imageCropParams != null && imageCropParams.path != null) {
            // gif 就不需要上传了.
            fragment.updateBackgroundByUrl(imageCropParams.path);
        }
    }
}
