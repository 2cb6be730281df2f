/*
 * Routes the outcome of image cropping back to ActImageController: a cropped file goes on to
 * compression, and anything else becomes an error.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import com.ximalaya.ting.android.host.util.common.ImageCropUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageCropCallback implements ImageCropUtil.ICropImageCallBack {
    final ActImageController imageController;

    ImageCropCallback(ActImageController imageController) {
        this.imageController = imageController;
    }

    /**
     * A crop failure is reported to the controller's callback as a user cancel with code -1, when
     * a callback is set.
     */
    @Override
    public void onFail(String error) {
        if (imageController.callback != null) {
            imageController.callback.onError(-1, "user canceled");
        }
    }

    /**
     * An existing cropped file is wrapped in a one-element path list for compressAndCallback. A
     * missing file reports a cancel, and a null path reports nothing.
     */
    @Override
    public void onSuccess(String cropedImagePath, boolean isHavingCropImage) {
        if (cropedImagePath != null) {
            File file = new File(cropedImagePath);
            if (file.exists()) {
                XmLogger2.log("ActImageController", "crop file " + file.getAbsolutePath());
                List<String> list = new ArrayList<>();
                list.add(file.getAbsolutePath());
                imageController.compressAndCallback(list);
            } else {
                if (imageController.callback != null) {
                    imageController.callback.onError(-1, "user canceled");
                }
            }

        }
    }
}
