package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.ValueAnimator;
import android.view.View;

class PrepareAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final AnswerPrepareFragment fragment;

    PrepareAnimatorUpdateListener(AnswerPrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // animating works as a one-time flag: once goView is shown, later updates return at once.
        if (fragment.animating) {
            return;
        }

        float curValue = animation.getAnimatedFraction();
        // goView appears once the animated fraction passes 0.33, about a third of the animation.
        if (curValue > 0.33f) {
            fragment.animating = true;
            fragment.goView.setVisibility(View.VISIBLE);
        }
    }
}
