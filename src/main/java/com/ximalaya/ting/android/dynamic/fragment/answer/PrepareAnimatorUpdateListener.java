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
        // mFinished works as a one-time flag: once the go image is shown, later updates return at once.
        if (fragment.mFinished) {
            return;
        }

        float curValue = animation.getAnimatedFraction();
        // The go image appears once the animated fraction passes 0.33, about a third of the animation.
        if (curValue > 0.33f) {
            fragment.mFinished = true;
            fragment.mGoIv.setVisibility(View.VISIBLE);
        }
    }
}
