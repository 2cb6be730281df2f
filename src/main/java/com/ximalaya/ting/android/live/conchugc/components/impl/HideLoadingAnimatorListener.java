/*
 * Ends EntLoadingComponent.hide's fade by removing the overlay from the parent captured when the
 * fade began. It then nulls loadingView so the next show inflates it again.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class HideLoadingAnimatorListener extends AnimatorListenerAdapter {
    final EntLoadingComponent owner;
    final ViewGroup parentGroup;

    HideLoadingAnimatorListener(EntLoadingComponent owner, ViewGroup parentGroup) {
        this.owner = owner;
        this.parentGroup = parentGroup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parentGroup.removeView(owner.loadingView);
        owner.loadingView = null;
    }
}
