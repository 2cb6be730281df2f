/*
 * Once a Lottie composition has loaded, tints every layer of the given animation view with the
 * color held by the layout.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

class LottieColorFilterListener implements LottieOnCompositionLoadedListener {

    /**
     * Used only as the source of the tint color; the filter goes onto animationView, which need
     * not be the layout's own animation view.
     */
    final ReactLoadingLayout layout;
    final LottieAnimationView animationView;

    LottieColorFilterListener(ReactLoadingLayout pullToRefreshReactLoadingLayout,
                              LottieAnimationView lottieAnimationView) {
        this.layout = pullToRefreshReactLoadingLayout;
        this.animationView = lottieAnimationView;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // SRC_IN keeps each pixel's alpha from the animation and replaces its color, so every
        // shape becomes the single layout color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(layout.color, PorterDuff.Mode.SRC_IN);
        // The null callback on "**" clears any color filter callback already set on the matching
        // layers before the new one is added.
        animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, (LottieValueCallback<ColorFilter>) null);
        animationView
                .addValueCallback(new KeyPath("**"),
                        LottieProperty.COLOR_FILTER, new LottieValueCallback<>(colorFilter));
        // Redraws so the tint shows even while the animation is idle.
        animationView.invalidate();
    }
}
