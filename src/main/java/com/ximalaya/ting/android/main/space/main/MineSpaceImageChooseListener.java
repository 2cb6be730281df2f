/*
 * Connects the image chooser to MineSpaceFragment. Compression start opens a progress dialog, a
 * chosen GIF's path goes straight to updateBackgroundByUrl without an upload, and a composed
 * image's Uri is passed to startUploadBackground. No callback here checks whether the fragment can
 * still update its UI.
 */
package com.ximalaya.ting.android.main.space.main;

import android.net.Uri;

import com.ximalaya.ting.android.main.common.manager.ImageCropParams;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageChooser;

class MineSpaceImageChooseListener implements MineSpaceImageChooser.IImageChooseResult {

    final MineSpaceFragment fragment;

    MineSpaceImageChooseListener(MineSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompressStart() {
        fragment.showProgressDialog("上传中");
    }

    @Override
    public void onCompressEnd() {

    }

    /**
     * 选择gif图
     */
    @Override
    public void onGifSelect(ImageCropParams cropParams) {
        // Null crop params or a null path are ignored.
        if (cropParams != null && cropParams.path != null) {
            fragment.updateBackgroundByUrl(cropParams.path);
        }
    }

    @Override
    public void onImageCompose(Uri outputUri) {
        fragment.startUploadBackground(outputUri);
    }
}
