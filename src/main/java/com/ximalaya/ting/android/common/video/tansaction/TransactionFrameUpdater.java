/*
 * Drives each frame of a transition. The animator's 0-to-1 fraction linearly interpolates position
 * and size between the pairs in AnimationParams. The result is written to the view's y and to the
 * animator's shared layout params, which are reapplied so the view re-lays out at the new size
 * every frame.
 */
package com.ximalaya.ting.android.common.video.tansaction;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class TransactionFrameUpdater implements ValueAnimator.AnimatorUpdateListener {
    final VideoTransactionAnimator transaction;
    final AnimationParams params;
    final View view;
    FloatEvaluator evaluator;

    TransactionFrameUpdater(VideoTransactionAnimator animator, AnimationParams param, View view) {
        transaction = animator;
        params = param;
        this.view = view;
        evaluator = new FloatEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // FloatEvaluator returns from + fraction * (to - from). At fraction 0.25 with fromWidth
        // 100 and toWidth 300, that gives 150.
        float x = evaluator.evaluate(value, params.fromX, params.toX);
        float y = evaluator.evaluate(value, params.fromY, params.toY);

        float width = evaluator.evaluate(value, params.fromWidth, params.toWidth);
        float height = evaluator.evaluate(value, params.fromHeight, params.toHeight);
        XmLogger2.info("xm_log", "onAnimationUpdate x = " + x + " y= " + y + value + ", width " + width + ", height " + height);
        // Only y is applied to the view; x is computed but used only in the log line.
        view.setY(y);
        // The int cast truncates, so a width of 149.9 becomes 149.
        transaction.layoutParams.width = (int) width;
        transaction.layoutParams.height = (int) height;
        view.setLayoutParams(transaction.layoutParams);

        if (params.animateBackground) {
        }
    }
}
