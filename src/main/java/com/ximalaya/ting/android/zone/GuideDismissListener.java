/*
 * Reacts to the end of the guide's fade-out animation by detaching the guide's layout from
 * whatever ViewGroup holds it. It reads guideLayout from the guide when the animation ends, not
 * when the listener was made.
 */
package com.ximalaya.ting.android.zone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Once the guide has faded out it leaves the window.
 */
class GuideDismissListener extends AnimatorListenerAdapter {
    final HomeZoneTabGuide guide;

    GuideDismissListener(HomeZoneTabGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The parent check makes a layout that is already detached, or was never attached, a
        // no-op.
        if (guide.guideLayout != null && guide.guideLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) guide.guideLayout.getParent()).removeView(guide.guideLayout);
        }
    }
}
