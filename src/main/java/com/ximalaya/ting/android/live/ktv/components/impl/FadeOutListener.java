package com.ximalaya.ting.android.live.ktv.components.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

/**
 * After the fade the widget is restored to its resting look and the next countdown is asked for.
 */
class FadeOutListener extends AnimatorListenerAdapter {
    final KtvMusicSymbolComponent component;

    FadeOutListener(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View[] views = {component.symbolBgImage, component.countdownText, component.receiveImage, component.symbolImage};
        for (View view : views) {
            view.setAlpha(1f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
        UIStateUtil.hideViews(component.receiveImage);
        component.getMusicSymbolDutation();
    }
}
