/*
 * Drives SpaceRingRankView's stepped rotation between animator runs. It forwards the start event
 * to the view's optional listener and counts each finished step. After the second step it fires
 * the hit listener; otherwise it sets the next step's base angle and posts the view to restart the
 * animator 800 ms later.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.roate;

import android.animation.Animator;

import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

class RankViewAnimatorListener implements android.animation.Animator.AnimatorListener {
    final SpaceRingRankView owner;

    RankViewAnimatorListener(SpaceRingRankView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.animatorListener != null) {
            owner.animatorListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A detached view stops here, so no step is counted and no restart is posted.
        if (!ViewCompat.isAttachedToWindow(owner)) {
            return;
        }
        owner.roundCount++;
        if (owner.roundCount == 2) {
            if (owner.hitListener != null) {
                owner.hitListener.onHit();
            }
            owner.startAngle = 0;
            owner.roundCount = 0;
        } else {
            // Example: after the first step roundCount is 1, so startAngle = 1 × (1/12) × 2π =
            // π/6, which is 30 degrees.
            owner.startAngle = owner.roundCount * (1 / 12.0f) * 2 * Math.PI;
            if (ConstantsOpenSdk.isDebug) {
            }
            ThreadUtil.postMainDelayed(owner, 800L);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
