/*
 * Sizes the dialog's panel ad image to a loaded bitmap. When a bitmap with positive width arrives,
 * the view's layout params get the fixed ad height and a width that keeps the bitmap's aspect
 * ratio.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class AdImageDisplayCallback implements ImageManager.DisplayCallback {

    final SendGiftDialog dialog;
    final int adHeight;

    AdImageDisplayCallback(SendGiftDialog dialog, int adHeight) {
        this.dialog = dialog;
        this.adHeight = adHeight;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedImage) {

        if (loadedImage != null && loadedImage.getWidth() > 0) {
            ViewGroup.LayoutParams layoutParams = dialog.mPanelAdImageView.getLayoutParams();

            // Multiplying before dividing keeps integer precision. For example, a 300x100 bitmap
            // with adHeight 60 gives 300*60/100 = 180.
            int adWidth = loadedImage.getWidth() * adHeight / loadedImage.getHeight();
            layoutParams.width = adWidth;
            layoutParams.height = adHeight;
        }
    }
}
