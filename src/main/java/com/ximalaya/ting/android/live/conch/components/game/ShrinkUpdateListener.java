/*
 * Drives the per-frame visuals while the seat panel shrinks. The rounded dark backdrop fades in,
 * nicknames collapse and the extend view grows, all from one animator's progress.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.ximalaya.ting.android.host.util.DrawableUtil;

class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GameSeatPanelContainer panel;
    final float radius;

    ShrinkUpdateListener(GameSeatPanelContainer panel, float radius) {
        this.panel = panel;
        this.radius = radius;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedFraction = animation.getAnimatedFraction();
        // Alpha climbs from 0 to 102; at fraction 0.25 it is (int)(255*0.4*0.25) = 25, while
        // nicknames sit at 75% height.
        int color = Color.argb((int) (255 * 0.4f * animatedFraction), 0, 0, 0);
        DrawableUtil.ShapeDrawableBuilder builder = DrawableUtil.newShapeBuilder();
        GradientDrawable drawable = builder.setCornerRadii(radius, radius, radius, radius)
                .setSolidColor(color)
                .build();
        this.panel.seatContainer.setBackground(drawable);
        this.panel.seatContainer.scaleNicknames(1 - animation.getAnimatedFraction());
        this.panel.scalePanel(animation.getAnimatedFraction());
    }
}
