/*
 * Draws three rounded vertical bars whose heights pulse as a loading indicator. The array
 * scaleYFloats is the only state the two methods share. Each animator from onCreateAnimators
 * writes one bar's vertical scale into that array and requests a redraw, and draw reads it back.
 * The start delays differ per bar, so the bars shrink and grow out of step.
 */
package com.ximalaya.ting.android.host.view.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class ThreeLineScaleIndicator extends Indicator {

    public static final float SCALE = 1.0f;
    float[] scaleYFloats = {SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The width is split into seven slots, and bar i is centred at lineWidth * (2 + 2i) -
        // lineWidth / 2. For example, a width of 70 gives lineWidth 10 and centres at 15, 35 and
        // 55.
        float lineWidth =  getWidth() / 7;
        float translateY = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(lineWidth * (2 + 2 * i) - lineWidth / 2, translateY);
            // Scaling after the translate shrinks the bar about the vertical middle, not the top
            // edge.
            canvas.scale(1, scaleYFloats[i]);
            // The bar spans plus or minus height / 2.5 around the centre, so at scale 1 it covers
            // 80% of the height.
            RectF rectF = new RectF(-lineWidth / 2, -getHeight() / 2.5f,
                    lineWidth / 2, getHeight() / 2.5f);
            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }

    }






    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        long[] deals = {300, 40, 500};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each bar goes from 1 to 0.4 and back over 1000 ms. A repeat count of -1 is
            // ValueAnimator.INFINITE, so it repeats until the animators are stopped.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(SCALE, 0.4f, SCALE);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            // The delays of 300, 40 and 500 ms stagger the three bars.
            scaleAnim.setStartDelay(deals[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleYFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }


}
