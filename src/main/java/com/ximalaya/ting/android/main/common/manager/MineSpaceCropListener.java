/*
 * Receives the crop outcome for the chooser. The error text is toasted on failure; on success the
 * local image path is saved on the chooser and then passed to handleChosenImage.
 */
package com.ximalaya.ting.android.main.common.manager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;

class MineSpaceCropListener implements ImageCropUtil.ICropImageCallBack {

    final MineSpaceImageChooser chooser;

    MineSpaceCropListener(MineSpaceImageChooser listener) {
        this.chooser = listener;
    }

    @Override
    public void onFail(String errorInfo) {
        CustomToast.showToast(errorInfo);
    }

    @Override
    public void onSuccess(String localImagePath, boolean hasCutImg) {
        // Assigned before the handler call so the chooser's field is current while
        // handleChosenImage runs.
        chooser.imagePath = localImagePath;
        chooser.handleChosenImage(localImagePath);
    }
}
