/*
 * Once a Lottie composition has loaded, tints every layer of the layout's own animation view with
 * the layout's color.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

class LoadingColorFilterListener implements LottieOnCompositionLoadedListener {

    final ReactLoadingLayout layout;

    LoadingColorFilterListener(ReactLoadingLayout pullToRefreshReactLoadingLayout) {
        this.layout = pullToRefreshReactLoadingLayout;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // SRC_IN keeps each pixel's alpha from the animation and takes its color from
        // layout.color, so shapes keep their outline but turn one solid color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(layout.color, PorterDuff.Mode.SRC_IN);
        // Passing a null callback for the "**" key path first clears any color filter callback
        // already on the matching layers before the new one is added.
        layout.animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, (LottieValueCallback<ColorFilter>) null);
        layout.animationView
                .addValueCallback(new KeyPath("**"),
                        LottieProperty.COLOR_FILTER, new LottieValueCallback<>(colorFilter));
        // Redraws so the new tint shows even when the animation is not playing.
        layout.animationView.invalidate();
    }
}
