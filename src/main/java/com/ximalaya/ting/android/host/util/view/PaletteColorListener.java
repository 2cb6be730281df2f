/*
 * Receives an asynchronous Palette result and picks the dark muted swatch colour, or a fixed
 * default when there is none. It hands that colour to the callback if one is set; otherwise it
 * paints the target view's background.
 */
package com.ximalaya.ting.android.host.util.view;

import android.view.View;

import androidx.palette.graphics.Palette;

final class PaletteColorListener implements Palette.PaletteAsyncListener {
    final View targetView;                      // 目标View
    final LocalImageUtil.Callback callback;     // 回调

    PaletteColorListener(View targetView, LocalImageUtil.Callback callback) {
        this.targetView = targetView;
        this.callback = callback;
    }

    @Override
    public void onGenerated(Palette palette) {
        // When targetView is null nothing happens, even if a callback was given.
        if (targetView != null) {
            // 默认颜色
            int colorInt = 0xff4a4a4a;
            try {
                Palette.Swatch darkMutedSwatch = null;
                darkMutedSwatch = palette.getDarkMutedSwatch();
                if (darkMutedSwatch != null) {
                    colorInt = darkMutedSwatch.getRgb();
                }
                // A callback takes precedence: the view is painted only when the callback is null.
                if (callback != null) {
                    callback.onMainColorGot(colorInt);
                } else {
                    targetView.setBackgroundColor(colorInt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
