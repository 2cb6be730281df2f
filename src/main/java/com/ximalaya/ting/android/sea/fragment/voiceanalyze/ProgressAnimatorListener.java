package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final RecordProgressView progressView;

    ProgressAnimatorListener(RecordProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Progress follows the animated fraction. For example, max 100 at fraction 0.37 gives 37,
        // truncated by the int cast; setProgress redraws the view.
        progressView.setProgress((int) (progressView.getMax() * fraction));
    }
}
