/*
 * Reacts to a picture load in AnchorLiveImgViewItem. If the view size was not fixed beforehand, it
 * sizes the image view from the bitmap's width and height through chooseLayoutSize, with
 * mediumWidth as the second argument. If the bitmap is null, it posts ImgResetRunnable to show a
 * default image.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ImgDisplayCallback implements ImageManager.DisplayCallback {
    final AnchorLiveImgViewItem holder;
    /**
     * True when the size was set before loading; the bitmap's dimensions are then ignored.
     */
    final boolean isSizeSet;

    ImgDisplayCallback(AnchorLiveImgViewItem imgViewItem, boolean isSizeSet) {
        this.holder = imgViewItem;
        this.isSizeSet = isSizeSet;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        XmLogger2.log(AnchorLiveImgViewItem.TAG, "bitmap size, after onCompleteDisplay, isAlreadySetSize:" + this.isSizeSet + ", width: " + this.holder.imageView.getWidth() + ", height: " + this.holder.imageView.getHeight() + ", thread: " + Thread.currentThread().getName());
        // A loaded bitmap with a preset size changes nothing beyond the log line.
        if (!this.isSizeSet && bitmap != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            AnchorLiveImgViewItem imgViewItem = this.holder;
            imgViewItem.setImageViewSize(imgViewItem.imageView, imgViewItem.chooseLayoutSize(width, AnchorLiveBaseViewItem.mediumWidth), imgViewItem.chooseLayoutSize(height, AnchorLiveBaseViewItem.mediumWidth));
        } else if (bitmap == null) {
            this.holder.mainHandler.post(new ImgResetRunnable(this));
        }
    }

}
