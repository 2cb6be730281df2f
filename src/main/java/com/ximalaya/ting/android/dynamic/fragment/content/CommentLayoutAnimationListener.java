/*
 * Animator update listener that resizes the comment panel on each frame. From the animated
 * fraction it computes a top offset, sizes commentDetailContainer to the space below it, and
 * shifts slideLayout down by that offset.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class CommentLayoutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicContentFragment fragment;
    CommentLayoutAnimationListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        int showHeight = fragment.screenHeight - fragment.actionBarHeight;
        // Equals actionBarHeight + showHeight * value. Example: screen 2000, action bar 200 and
        // value 0.5 give showHeight 1800 and an offset of 200 + 900 = 1100, so the container is
        // 900 high.
        int newHeight = fragment.screenHeight - showHeight + (int) (showHeight * value);
        XmLogger2.log("showCommentmScreenWidth = " + fragment.screenWidth + " currentHeight = " + newHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, (fragment.screenHeight - newHeight));
        fragment.commentDetailContainer.setLayoutParams(layoutParams);
        // slideLayout always keeps full-screen size and only moves through its top margin.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(fragment.screenWidth, fragment.screenHeight);
        layoutParams2.topMargin = newHeight;
        fragment.slideLayout.setLayoutParams(layoutParams2);
    }
}
