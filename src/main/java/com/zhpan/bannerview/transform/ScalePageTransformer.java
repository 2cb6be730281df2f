/*
 * Scales each ViewPager2 page from full size at the centre down to minScale one page away, and
 * moves its horizontal pivot so shrinking neighbours are drawn toward the centre page. Each call
 * resets both pivots to the page centre, then one of three position ranges sets the scale and the
 * final pivot x.
 */
package com.zhpan.bannerview.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScalePageTransformer implements ViewPager2.PageTransformer {
    public static final float DEFAULT_SCALE = 0.85f;
    private static final float HALF = 0.5f;
    private final float minScale;

    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // Vertical pivot stays at mid-height, so pages shrink evenly from top and bottom.
        page.setPivotY(page.getHeight() / 2.0f);

        page.setPivotX(pageWidth / 2.0f);

        // Pivot at the right edge matches what the left branch reaches at position -1 (0.5 + 0.5 ×
        // 1 = full width), so scale and pivot do not jump at the boundary.
        if (position < -1) { // [-Infinity, -1)
            // This page is way off-screen to the left.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1, 1]
            if (position < 0) {
                // Linear blend from minScale at -1 to 1 at 0; with minScale 0.85 and position -0.5
                // the scale is 0.5 × 0.15 + 0.85 = 0.925, and the pivot x is 0.75 of the width.
                float scaleFactor = (1 + position) * (1 - minScale) + minScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                //两个Page距离越来越近
                page.setPivotX(pageWidth * (HALF + HALF * -position));
            } else {
                // Mirror of the left case; position 0.5 gives scale 0.925 and a pivot x of 0.25 of
                // the width, reaching 0 at position 1.
                float scaleFactor = (1 - position) * (1 - minScale) + minScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                //两个Page距离越来越大
                page.setPivotX(pageWidth * ((1 - position) * HALF));
            }
        } else { // (1,+Infinity]
            // A pivot of 0 matches the right branch's value at position 1, keeping the transition
            // continuous.
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }

}
