/*
 * When an animation ends, shows the previous fragment again, but only if the target fragment has
 * been hidden and the owner can still update its UI; start and repeat events are ignored.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

class FragmentShowPreAnimListener implements Animation.AnimationListener {
    final BaseFragment2 fragment;
    final Fragment targetFragment;

    FragmentShowPreAnimListener(BaseFragment2 outer, Fragment fragment) {
        this.fragment = outer;
        this.targetFragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (targetFragment.isHidden() && fragment.canUpdateUi()) {
            // Uses the same flags as the hidePreFragment call in FragmentShowAnimListener:
            // isFragmentCanPlay() first, then false.
            fragment.showPreFragment(fragment.isFragmentCanPlay(), false);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
