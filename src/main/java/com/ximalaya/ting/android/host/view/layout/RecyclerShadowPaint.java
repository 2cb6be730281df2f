/*
 * Paint for RecyclerShadowLayout built from the given flags, with dithering and bitmap filtering
 * turned on.
 */
package com.ximalaya.ting.android.host.view.layout;

import android.graphics.Paint;

class RecyclerShadowPaint extends Paint {

    final RecyclerShadowLayout layout;

    RecyclerShadowPaint(RecyclerShadowLayout imageShadowLayout, int i) {
        super(i);
        layout = imageShadowLayout;
        setDither(true);
        setFilterBitmap(true);
    }
}
