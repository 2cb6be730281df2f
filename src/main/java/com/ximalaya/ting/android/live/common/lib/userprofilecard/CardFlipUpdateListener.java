/*
 * Swaps the visible face of the wealth-grade card halfway through a flip, reading which face the
 * dialog now counts as shown.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import android.animation.ValueAnimator;
import android.view.View;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class CardFlipUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    final BaseChatRoomUserInfoDialog dialog;
    CardFlipUpdateListener(BaseChatRoomUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // From the midpoint on, each frame sets the front and back layouts' visibility from
        // currentShowFront, with INVISIBLE as the hidden state so the layout keeps its space, and
        // holds the back layout's X rotation at 180.
        if (value >= 0.5f) {
            // 翻转到中间位置
            UIStateUtil.setVisibilityByFlag(dialog.currentShowFront, View.INVISIBLE,
                    dialog.mWealthGradeFrontLayout);
            UIStateUtil.setVisibilityByFlag(!dialog.currentShowFront, View.INVISIBLE,
                    dialog.mWealthGradeBackLayout);
            dialog.mWealthGradeBackLayout.setRotationX(180);
        }
    }
}
