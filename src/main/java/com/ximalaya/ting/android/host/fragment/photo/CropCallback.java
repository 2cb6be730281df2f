/*
 * Receives the outcome of one crop session started by SelectAndCropFragment.bindClickListeners. On
 * success it points the chosen image item at the cropped output file, clears the fragment's
 * resultPending flag and finishes the fragment on the main thread. Cancel and failure are only
 * logged.
 */
package com.ximalaya.ting.android.host.fragment.photo;

import com.ximalaya.ting.android.host.fragment.ImageCropFragment;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

class CropCallback implements ImageCropFragment.ICropCallback {

    final SelectAndCropFragment fragment;

    final ImgItem item;

    final File file;

    CropCallback(SelectAndCropFragment fragment, ImgItem item, File file) {
        this.fragment = fragment;
        this.item=item;
        this.file=file;
    }

    @Override
    public void onCropCancel() {
        XmLogger2.e("", "DEBUG: 裁剪取消");
    }

    @Override
    public void onCropFinish(ImageCropFragment.CropResult result) {
        XmLogger2.i("", "DEBUG: 裁剪完成");
        // Replaces the original path, so anyone later reading selectedItems gets the cropped file.
        item.setPath(file.getPath());
        fragment.resultPending = false;
        // Posted rather than called directly, so finishFragment runs on the main thread whichever
        // thread delivers the result.
        ThreadUtil.postToMain(new FinishFragmentRunnable(this));
    }

    @Override
    public void onCropFail(ImageCropFragment.CropResult result) {
        XmLogger2.e("", "DEBUG: 裁剪失败");
    }
}
