/*
 * Applies each frame of an ImageTransition. It interpolates position and size linearly between the
 * TransitionListener's start and end values by the animated fraction, writes them to the view and
 * the owner's shared layout params, and fades the owner's mutated drawable.
 */
package com.ximalaya.ting.android.feed.imageviewer.transaction;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class TransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageTransition owner;
    final TransitionListener params;
    final ImageView view;
    FloatEvaluator evaluator;

    TransitionUpdateListener(ImageTransition owner, TransitionListener params, ImageView view) {
        this.owner = owner;
        this.params = params;
        this.view = view;
        this.evaluator = new FloatEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = animation.getAnimatedFraction();

        XmLogger2.log("xm_log", "onAnimationUpdate f" + f);

        float cX = evaluator.evaluate(f, params.startX, params.endX);
        float cY = evaluator.evaluate(f, params.startY, params.endY);
        float cWidth = evaluator.evaluate(f, params.startWidth, params.endWidth);
        float cHeight = evaluator.evaluate(f, params.startHeight, params.endHeight);

        view.setX(cX);
        view.setY(cY);
        owner.layoutParams.width = (int) cWidth;
        owner.layoutParams.height = (int) cHeight;
        view.setLayoutParams(owner.layoutParams);

        // Alpha rises from 0 to 255 on enter and falls from 255 to 0 when reverse is set; at f =
        // 0.5 both give 127.
        float alpha = params.reverse ? (int) (255f * (1 - f)) : (int) (255f * f);
        if (owner.drawable != null) {
            owner.drawable.setAlpha((int) alpha);
        }
    }
}
