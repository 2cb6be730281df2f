/*
 * Drives the per-frame visuals while the seat panel grows back to full size. The container's
 * rounded dark backdrop fades out, seat nicknames regrow and the small extend view collapses, all
 * keyed to one animator's progress.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.ximalaya.ting.android.host.util.DrawableUtil;

class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GameSeatPanelContainer panel;
    final float radius;

    ExpandUpdateListener(GameSeatPanelContainer panel, float radius) {
        this.panel = panel;
        this.radius = radius;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Alpha runs from 102 at the start down to 0, e.g. at fraction 0.5 it is 255*0.4*0.5 = 51.
        float animatedFraction = 1 - animation.getAnimatedFraction();
        int color = Color.argb((int) (255 * 0.4f * animatedFraction), 0, 0, 0);
        DrawableUtil.ShapeDrawableBuilder builder = DrawableUtil.newShapeBuilder();
        GradientDrawable drawable = builder.setCornerRadii(radius, radius, radius, radius)
                .setSolidColor(color)
                .build();
        this.panel.seatContainer.setBackground(drawable);
        this.panel.seatContainer.scaleNicknames(animation.getAnimatedFraction());
        this.panel.scalePanel(1 - animation.getAnimatedFraction());
    }
}
