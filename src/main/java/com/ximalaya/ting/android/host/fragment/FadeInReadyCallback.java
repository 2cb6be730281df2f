/*
 * Fades the crop fragment's crop view to full opacity over 300 ms with an accelerating
 * interpolator once the ready signal arrives. It reaches the fragment through the
 * ImageCropViewListener that created it.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.animation.AccelerateInterpolator;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class FadeInReadyCallback implements IHandleOk {
    final ImageCropViewListener owner;

    FadeInReadyCallback(ImageCropViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        owner.fragment.cropView.animate().alpha(1.0f).setDuration(300).setInterpolator(new AccelerateInterpolator());
    }
}
