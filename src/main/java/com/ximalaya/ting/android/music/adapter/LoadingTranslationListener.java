/*
 * On each animation frame, moves every image in the LoadingAdapter's lightViews sideways by the
 * animator's current value, so all of them move in step.
 */
package com.ximalaya.ting.android.music.adapter;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class LoadingTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingAdapter adapter;

    LoadingTranslationListener(LoadingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float-valued animator; any other value type throws
        // ClassCastException here.
        Float value = (Float) animation.getAnimatedValue();
        for (ImageView item : adapter.lightViews) {
            item.setTranslationX(value);
        }
    }
}
