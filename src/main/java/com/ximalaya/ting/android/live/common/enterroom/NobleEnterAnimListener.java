/*
 * Forwards animator events from a NobleEnterRoomView's animation to its animatorListener and keeps
 * view.animating in step. With marquee false it is a plain relay. With marquee true, the
 * animator's start loads the nickname into the marquee, and its end starts the marquee scrolling
 * once and schedules the hide instead of reporting the end.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.animation.Animator;

class NobleEnterAnimListener implements Animator.AnimatorListener {
    final NobleEnterRoomView view;
    final boolean marquee;

    NobleEnterAnimListener(NobleEnterRoomView view, boolean marquee) {
        this.view = view;
        this.marquee = marquee;
    }

    @Override
    public void onAnimationStart(Animator pAnimation) {
        view.animating = true;
        if (view.animatorListener != null) {
            view.animatorListener.onAnimationStart();
        }
        if (marquee) {
            view.nameMarquee.resetMarquee();
            // Uses the measured size, so the marquee must have been measured before the animator
            // starts.
            view.nameMarquee.setViewSize(view.nameMarquee.getMeasuredWidth(), view.nameMarquee.getMeasuredHeight());
            view.nameMarquee.setTextStr(view.nickname);
        }
    }

    @Override
    public void onAnimationEnd(Animator pAnimation) {
        if (marquee) {
            // In this branch animating stays true and animatorListener.onAnimationEnd is not
            // called from here.
            view.scheduleHide();
            view.nameMarquee.setMarqueeCount(1);
            view.nameMarquee.startMarquee();
        } else {
            view.animating = false;
            if (view.animatorListener != null) {
                view.animatorListener.onAnimationEnd();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator pAnimation) {
        view.animating = false;
        if (view.animatorListener != null) {
            view.animatorListener.onAnimationCancel();
        }
    }

    @Override
    public void onAnimationRepeat(Animator pAnimation) {
        if (view.animatorListener != null) {
            view.animatorListener.onAnimationRepeat();
        }
    }
}
