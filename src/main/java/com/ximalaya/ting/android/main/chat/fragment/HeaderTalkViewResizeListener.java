/*
 * Animates the talk header's user info card between its collapsed and open shapes, one frame at a
 * time. It scales infoLayout's height, the card's bottom padding and the status bar's side margins
 * by the animated fraction. It also rebuilds the status bar's gradient background with changing
 * corner radii and cross-fades the avatar and cup icon. With fragment.expanded true, values grow
 * from zero toward the maxima given at construction; with false, they shrink back. The same params
 * objects are mutated and reapplied on every frame.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;

class HeaderTalkViewResizeListener implements ValueAnimator.AnimatorUpdateListener {
    final HeaderTalkViewFragment fragment;
    /**
     * Bottom padding for cardChildLayout at the fully open end; it is scaled by the fraction and
     * then truncated to int.
     */
    final float maxPadding;
    /**
     * The statusLayout's margin params, changed in place and set back on the view each frame.
     */
    final ViewGroup.MarginLayoutParams marginParams;
    /**
     * Left and right margin of statusLayout at the open end; both sides get the same scaled value.
     */
    final int maxMargin;
    final ViewGroup.LayoutParams params;

    HeaderTalkViewResizeListener(HeaderTalkViewFragment fragment1, ViewGroup.LayoutParams layoutParams, float maxPadding1, int maxMargin1, ViewGroup.MarginLayoutParams marginLayoutParams) {
        this.fragment = fragment1;
        this.params = layoutParams;
        this.maxPadding = maxPadding1;
        this.maxMargin = maxMargin1;
        this.marginParams = marginLayoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        int paddingBottom;
        int radius;
        int radius2;
        float margin;
        if (this.fragment.expanded) {
            this.params.height = (int) (this.fragment.userInfoHeight * animatedFraction);
            paddingBottom = (int) (this.maxPadding * animatedFraction);
            // While expanding, radius goes from 20dp to 50dp and radius2 from 20dp to 0. At
            // fraction 0.5, for example, radius is dp2px(35) and radius2 is dp2px(10).
            radius = BaseUtil.dp2px(this.fragment.mActivity, (animatedFraction * 30.0f) + 20.0f);
            radius2 = BaseUtil.dp2px(this.fragment.mActivity, 20.0f - (20.0f * animatedFraction));
            margin = this.maxMargin * animatedFraction;
        } else {
            // The remaining share of the animation, so collapsing mirrors expanding. At fraction
            // 0.25, the height is 75% of userInfoHeight.
            float remaining = 1.0f - animatedFraction;
            this.params.height = (int) (this.fragment.userInfoHeight * remaining);
            paddingBottom = (int) (this.maxPadding * remaining);
            // While collapsing, radius goes from 50dp back to 20dp and radius2 from 0 to 20dp. So
            // at fraction 1 both radii equal the values an expansion starts from.
            radius = BaseUtil.dp2px(this.fragment.mActivity, 50.0f - (animatedFraction * 30.0f));
            radius2 = BaseUtil.dp2px(this.fragment.mActivity, animatedFraction * 20.0f);
            margin = this.maxMargin * remaining;
        }
        // The margin is truncated once here and the same int is used for both sides.
        int i = (int) margin;
        this.fragment.cardChildLayout.setPadding(this.fragment.cardChildLayout.getPaddingLeft(), this.fragment.cardChildLayout.getPaddingTop(), this.fragment.cardChildLayout.getPaddingRight(), paddingBottom);
        this.fragment.infoLayout.setLayoutParams(this.params);
        // Uses userInfoView's height as measured now, so the message list's top padding keeps pace
        // with the resizing header.
        this.fragment.messageList.setPadding(this.fragment.messageList.getPaddingLeft(), this.fragment.userInfoView.getHeight(), this.fragment.messageList.getPaddingRight(), this.fragment.messageList.getPaddingBottom());
        // A fresh gradient drawable is built on every frame. setCornerRadii receives radius2 as
        // its first value and radius for the other three.
        GradientDrawable build = new DrawableUtil.ShapeDrawableBuilder().setCornerRadii(radius2, (float) radius, (float) radius, (float) radius).setStartColor(Color.parseColor("#933ce3")).setEndColor(Color.parseColor("#474aea")).build();
        this.fragment.statusLayout.setBackground(build);
        this.marginParams.leftMargin = i;
        this.marginParams.rightMargin = i;
        this.fragment.statusLayout.setLayoutParams(this.marginParams);
        if (this.fragment.expanded) {
            this.fragment.avatarView.setAlpha(1.0f - animatedFraction);
            this.fragment.cupIcon.setAlpha(animatedFraction);
            return;
        }
        this.fragment.avatarView.setAlpha(animatedFraction);
        this.fragment.cupIcon.setAlpha(1.0f - animatedFraction);
    }
}
