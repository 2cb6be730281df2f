/*
 * Runs after PKViewPool's cover image has loaded. It extracts a color from that bitmap and passes
 * it to GradientColorCallback, which paints the pool's gradient view.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.view.BannerView;

class CoverDisplayCallback implements ImageManager.DisplayCallback {
    final PKViewPool owner;

    CoverDisplayCallback(PKViewPool pKViewPool) {
        this.owner = pKViewPool;
    }

    @Override // com.ximalaya.ting.android.framework.manager.ImageManager.DisplayCallback
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // Passes itself along so the color can reach the owning pool's holder.
        BannerView.extractColor(bitmap, new GradientColorCallback(this));
    }
}
