/*
 * Image-load callback that passes the loaded bitmap to the welcome ad manager, which shows it for
 * whatever ad the manager holds as current when the load completes.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class AdImageDisplayCallback implements ImageManager.DisplayCallback{

    final WelcomeAdManager manager;
    AdImageDisplayCallback(WelcomeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleteDisplay(String imageUrl, Bitmap loadedBitmap) {
        manager.showBitmapAd(loadedBitmap, manager.currentAd);
    }
}
