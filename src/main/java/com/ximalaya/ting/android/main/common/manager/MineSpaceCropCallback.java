/*
 * Crop result handler for the chooser. Failure shows the error text as a toast; success stores the
 * cropped image path on the chooser and hands it to handleChosenImage.
 */
package com.ximalaya.ting.android.main.common.manager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;

class MineSpaceCropCallback implements ImageCropUtil.ICropImageCallBack {

    final MineSpaceImageChooser chooser;

    MineSpaceCropCallback(MineSpaceImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onFail(String errorInfo) {
        CustomToast.showToast(errorInfo);
    }

    @Override
    public void onSuccess(String localImagePath, boolean hasCutImg) {
        // The path is stored first so the chooser already holds it when handleChosenImage runs.
        chooser.imagePath = localImagePath;
        chooser.handleChosenImage(localImagePath);
    }
}
