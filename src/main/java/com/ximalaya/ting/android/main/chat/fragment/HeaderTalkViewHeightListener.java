/*
 * Drives the label list height and a cross-fade on each animation frame of the talk header. With
 * expanded true, the list grows from 0 to labelListHeight, the avatar fades out and the cup icon
 * fades in; with false, each runs in reverse. After every height change, the message list's top
 * padding is set to the user info view's current height.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeaderTalkViewHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final HeaderTalkViewFragment fragment;
    final ViewGroup.LayoutParams params;

    HeaderTalkViewHeightListener(HeaderTalkViewFragment fragment1, ViewGroup.LayoutParams layoutParams) {
        this.fragment = fragment1;
        this.params = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        if (this.fragment.expanded) {
            // The int cast truncates. For example, labelListHeight 200 at fraction 0.25 gives 50,
            // and when collapsing at the same fraction gives 150.
            this.params.height = (int) (this.fragment.labelListHeight * animatedFraction);
        } else {
            this.params.height = (int) (this.fragment.labelListHeight * (1.0f - animatedFraction));
        }
        // The mutated params object is set again so that the new height takes effect on this
        // frame.
        this.fragment.labelList.setLayoutParams(this.params);
        this.fragment.messageList.setPadding(this.fragment.messageList.getPaddingLeft(), this.fragment.userInfoView.getHeight(), this.fragment.messageList.getPaddingRight(), this.fragment.messageList.getPaddingBottom());
        if (this.fragment.expanded) {
            this.fragment.avatarView.setAlpha(1.0f - animatedFraction);
            // Alpha values always sum to 1, so at fraction 0.3 while expanding the avatar is at
            // 0.7 and the cup icon at 0.3.
            this.fragment.cupIcon.setAlpha(animatedFraction);
            return;
        }
        this.fragment.avatarView.setAlpha(animatedFraction);
        this.fragment.cupIcon.setAlpha(1.0f - animatedFraction);
    }
}
