/*
 * Maps each animation frame to the ring's rotation angle and re-places the avatars whenever that
 * angle changes.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.roate;

import android.animation.ValueAnimator;

class RankViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SpaceRingRankView owner;

    RankViewUpdateListener(SpaceRingRankView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // advance one twelfth of a full turn over the animation
        double angle = owner.startAngle + animation.getAnimatedFraction() * 2.0f * Math.PI * (1 / 12.0f);
        // An unchanged angle skips the relayout. Under the view's anticipate-overshoot
        // interpolator the fraction can leave 0..1, so the ring briefly swings outside its step.
        if (angle == this.owner.angle) {
            return;
        }
        this.owner.angle = angle;
        this.owner.layoutAvatars();
        this.owner.requestLayout();
    }
}
