/*
 * Image-load callback that sizes a view to the loaded bitmap and, if the view is visible, uses the
 * bitmap as its background.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;

final class BitmapBackgroundCallback implements ImageManager.DisplayCallback {
    final View view;

    BitmapBackgroundCallback(View view) {
        this.view = view;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        if (bitmap != null) {
            // Sizing happens even for hidden views; a null bitmap leaves the view untouched.
            AdStateManager.setLayoutSize(this.view, bitmap.getWidth(), bitmap.getHeight());
            if (this.view.getVisibility() == 0) {
                // setBackground exists from API 16; older releases need setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    this.view.setBackground(new BitmapDrawable(bitmap));
                } else {
                    this.view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        }
    }
}
