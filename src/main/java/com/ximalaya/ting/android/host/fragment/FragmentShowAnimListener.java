/*
 * Tracks a fragment's show animation on the owning BaseFragment2. The start sets
 * isAnimationShowing. The end clears that flag, hides the previous fragment if the target is still
 * visible, runs each queued show-end callback in order, and then passes handleDone to
 * handleAnimationDone. All of the end work is skipped when the fragment can no longer update its
 * UI, and in that case isAnimationShowing stays true.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

import java.util.Iterator;

class FragmentShowAnimListener implements Animation.AnimationListener {
    final BaseFragment2 fragment;
    final Fragment targetFragment;
    /**
     * Passed unchanged to handleAnimationDone after the show-end callbacks have run.
     */
    final boolean handleDone;

    FragmentShowAnimListener(BaseFragment2 outer, Fragment fragment, boolean status) {
        this.fragment = outer;
        this.targetFragment = fragment;
        this.handleDone = status;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        fragment.isAnimationShowing = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.isAnimationShowing = false;
        if (!targetFragment.isHidden()) {
            fragment.hidePreFragment(fragment.isFragmentCanPlay(), false);
        }

        if (fragment.showEndCallback != null) {
            Iterator<IHandleOk> callbacks = fragment.showEndCallback.iterator();
            while (callbacks.hasNext()) {
                IHandleOk next = callbacks.next();
                next.onReady();
            }

            // This sits inside the null check, so a null showEndCallback also skips
            // handleAnimationDone.
            fragment.handleAnimationDone(handleDone);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
