/*
 * Paint for ShadowLayout built from the given flags, with dithering and bitmap filtering turned
 * on.
 */
package com.ximalaya.ting.android.host.view.layout;

import android.graphics.Paint;

class ShadowLayoutPaint extends Paint {

    final ShadowLayout layout;

    ShadowLayoutPaint(ShadowLayout shadowlayout, int i) {
        super(i);
        layout = shadowlayout;
        setDither(true);
        setFilterBitmap(true);
    }
}
