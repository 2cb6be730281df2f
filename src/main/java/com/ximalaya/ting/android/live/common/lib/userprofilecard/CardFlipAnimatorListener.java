/*
 * Keeps the owning dialog's wealth-grade card flip state in step with a flip animator. Start marks
 * the card as rotating and toggles which face counts as shown. End and cancel both clear the
 * rotating flag. A finished flip onto the back face also reveals the texture and progress views
 * when the target fraction lies strictly between 0 and 1.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CardFlipAnimatorListener extends AnimatorListenerAdapter{

    final BaseChatRoomUserInfoDialog dialog;
    final double targetFraction;
    CardFlipAnimatorListener(BaseChatRoomUserInfoDialog dialog, double targetFraction) {
        this.dialog = dialog;
        this.targetFraction = targetFraction;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        dialog.isRotatingCard = true;
        // The face is toggled at start, not at end, so CardFlipUpdateListener already sees the
        // destination face when it swaps layouts past the midpoint.
        dialog.currentShowFront = !dialog.currentShowFront;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        dialog.isRotatingCard = false;
        // For example, a targetFraction of 0.4 shows both views after flipping to the back, while
        // 0 or 1 leaves them as they were.
        if (!dialog.currentShowFront && targetFraction > 0 && targetFraction < 1) {
            // 展示纹理与进度图
            dialog.mWealthGradeTextureLayout.setVisibility(View.VISIBLE);
            dialog.mWealthProgressIv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        dialog.isRotatingCard = false;
    }
}
