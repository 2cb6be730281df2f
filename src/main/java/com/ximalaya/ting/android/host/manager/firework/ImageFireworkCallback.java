/*
 * Receives the background download for an ImageFireworkFragment and reports the outcome to its
 * popActionCallback when one is set. For a GIF background URL, the url argument is treated as a
 * local file path and decoded by Helper.fromPath, with FireworkLoadCallback taking the result. For
 * any other URL the bitmap is shown directly.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.graphics.Bitmap;
import android.support.rastermill.Helper;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;

import java.io.File;

class ImageFireworkCallback implements ImageManager.DisplayCallback {
    final ImageFireworkFragment fragment;

    ImageFireworkCallback(ImageFireworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        if (ImageManager.isGifUrl(fragment.backgroundImgUrl)) {
            // A missing or empty path counts as a load failure; the bitmap argument is ignored on
            // this branch.
            if (!TextUtils.isEmpty(url) && new File(url).exists()) {
                Helper.fromPath(url, new FireworkLoadCallback(this, url));
            } else {
                if (null != fragment.popActionCallback)
                    fragment.popActionCallback.onLoadFail();
            }
        } else {
            if (bitmap == null) {
                if (null != fragment.popActionCallback)
                    fragment.popActionCallback.onLoadFail();
                return;
            }
            if (fragment.backgroundImage != null) {
                fragment.backgroundImage.setVisibility(View.VISIBLE);
                fragment.backgroundImage.setImageBitmap(bitmap);
            }

            if (null != fragment.popActionCallback)
                fragment.popActionCallback.onLoadSuccess();
        }
    }
}
