/*
 * Receives photo picker results for a hybrid page and answers through the fragment's pageCallback.
 * A cancel sends a failure response. A camera capture appends the temp image to the fragment's
 * selectedImages and sends the whole list as a success.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.content.Intent;

import com.ximalaya.ting.android.host.listener.IPhotoAction;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.hybridview.NativeResponse;

import java.io.File;
import java.util.ArrayList;

class HybridPhotoActionListener implements IPhotoAction {
    final HybridFragment fragment;

    HybridPhotoActionListener(HybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void canceled() {
        this.fragment.pageCallback.callback(NativeResponse.fail(-1L, "request has been canceled"));
    }

    @Override
    public void catchPhoto(int tag, Intent data) {
        // 10: photo taken with the camera
        if (tag == 10) {
            ImgItem img = new ImgItem();
            // The path comes from the temp file named by HybridFragment.tempImageName; if
            // getTempImageFile returns null the item is still added, with no path.
            File file = ToolUtil.getTempImageFile(HybridFragment.tempImageName);
            if (file != null) {
                img.setPath(file.getAbsolutePath());
            }
            // Captures build up in the list, so each response carries every image taken so far.
            // Tags other than 10 are ignored.
            if (this.fragment.selectedImages == null) {
                this.fragment.selectedImages = new ArrayList<>(1);
            }
            this.fragment.selectedImages.add(img);
            if (this.fragment.pageCallback != null) {
                this.fragment.pageCallback.callback(NativeResponse.success(this.fragment.selectedImages));
            }
        }
    }

    @Override
    public void cropPhoto() {

    }
}
