/*
 * Turns a color extracted from the PK cover into a left-to-right gradient on that item's gradient
 * background view.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.graphics.drawable.GradientDrawable;

import com.ximalaya.ting.android.host.view.BannerView;

class GradientColorCallback implements BannerView.IColorCallBack {
    final CoverDisplayCallback owner;

    GradientColorCallback(CoverDisplayCallback coverDisplayCallback) {
        this.owner = coverDisplayCallback;
    }

    @Override // com.ximalaya.ting.android.host.view.BannerView.IColorCallBack
    public void colorCallBack(int color) {
        // Repeating the color makes the left half solid, so the blend toward the fixed third color
        // covers only the right half.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color, 16777215});
        // holder is non-null here, because the cover load starts only from bindData after a null
        // check on it.
        this.owner.owner.holder.gradientBackground.setBackground(gradientDrawable);
    }
}
