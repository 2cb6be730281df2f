/*
 * When the send button's animation ends, it hides the button (8 is View.GONE). It shows the more
 * button (0 is VISIBLE) only if a more-action listener is set and the input is empty, then resets
 * the emotion button's right margin.
 */
package com.ximalaya.ting.android.host.view.other;

import android.text.TextUtils;
import android.view.animation.Animation;

class SendBtnAnimationListener implements Animation.AnimationListener {
    final EmotionSelector selector;

    SendBtnAnimationListener(EmotionSelector emotionSelector) {
        this.selector = emotionSelector;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.selector.mSendBtn.setVisibility(8);
        if (this.selector.btnKeyboradMore != null) {
            this.selector.btnKeyboradMore.setVisibility((this.selector.iMoreActionListener != null && TextUtils.isEmpty(this.selector.mEditText.getText())) ? 0 : 8);
        }
        this.selector.resetEmotionRightMargin();
    }
}
