/*
 * Connects the image chooser to MineSpacePresenter: compression start shows a progress dialog and
 * a composed image is passed to presenter.uploadBackground, while GIF selections are ignored.
 * presenter.view must be a MineSpaceView for the cast.
 */
package com.ximalaya.ting.android.main.space.main;

import android.net.Uri;

import com.ximalaya.ting.android.main.common.manager.ImageCropParams;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageChooser;

class MineSpacePresenterImageChooseListener implements MineSpaceImageChooser.IImageChooseResult {

    final MineSpacePresenter presenter;

    MineSpacePresenterImageChooseListener(MineSpacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompressStart() {
        ((MineSpacePresenter.MineSpaceView) presenter.view).showProgressDialog("上传中");
    }

    @Override
    public void onCompressEnd() {
    }

    @Override
    public void onGifSelect(ImageCropParams cropParams) {
    }

    @Override
    public void onImageCompose(Uri outputUri) {
        presenter.uploadBackground(outputUri);
    }
}
