/*
 * On each animation frame, sets the fragment's chatWrapper width to the animator's current value,
 * read as dp and converted to pixels.
 */
package com.ximalaya.ting.android.main.space.main;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 动态更新view的width
 */
class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final OtherSpaceFragment fragment;

    WidthUpdateListener(OtherSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) fragment.chatWrapper.getLayoutParams();
        // The animator must produce Integer values or the cast fails. For example, a value of 40
        // gives a width of 40dp in pixels, which is applied by setting the params again.
        layoutParams.width = AutoSizeUtils.dp2px(fragment.mActivity,
                (Integer) animation.getAnimatedValue());
        fragment.chatWrapper.setLayoutParams(layoutParams);
    }
}
