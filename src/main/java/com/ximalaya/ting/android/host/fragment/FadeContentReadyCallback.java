/*
 * Fades the fragment's fade-content view in from transparent to opaque over 300 ms once readiness
 * is reported, and does nothing if the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.host.fragment;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;

class FadeContentReadyCallback implements IHandleOk {
    final BaseFragment2 fragment;

    FadeContentReadyCallback(BaseFragment2 outer) {
        this.fragment = outer;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        ObjectAnimator fadeAnim = AnimationUtil.animateAlpha(fragment.getFadeContentView(), 0.0F, 1.0F);
        // Visibility is set before the animation starts so that the view is on screen while its
        // alpha rises.
        fragment.getFadeContentView().setVisibility(View.VISIBLE);
        fadeAnim.setDuration(300L);
        fadeAnim.start();
    }
}
