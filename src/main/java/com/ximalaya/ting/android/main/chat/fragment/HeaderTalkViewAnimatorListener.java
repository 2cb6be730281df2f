/*
 * Finishes each expand or collapse animation of the talk header. On end it sets the card elevation
 * to 3dp when fragment.expanded is true and to 0 otherwise. It then toggles expanded and picks the
 * fold or unfold icon to match the new value. The update listeners in this package read the same
 * flag on every frame, and it only changes here at the end, so each animation runs in one
 * direction and the next runs the other way.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.animation.Animator;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderTalkViewAnimatorListener implements Animator.AnimatorListener {
    private static JoinPoint.StaticPart staticPart = null;
    final HeaderTalkViewFragment fragment;

    static {
        initJoinPoints();
    }

    HeaderTalkViewAnimatorListener(HeaderTalkViewFragment fragment1) {
        this.fragment = fragment1;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HeaderTalkViewFragment.java", HeaderTalkViewAnimatorListener.class);
        staticPart = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 315);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            // The elevation follows the flag's value before the toggle below, so it matches the
            // state the finished animation was driven by.
            if (this.fragment.expanded) {
                this.fragment.setCardElevation((float) BaseUtil.dp2px(this.fragment.mContext, 3.0f));
            } else {
                this.fragment.setCardElevation(0.0f);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // XOR with true flips the boolean.
        this.fragment.expanded ^= true;
        // The icon is chosen from the value just toggled, so it always reflects the state the next
        // animation will start from.
        this.fragment.foldButton.setImageResource(this.fragment.expanded ? R.drawable.chat_talk_view_fold : R.drawable.chat_talk_view_unfold);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
