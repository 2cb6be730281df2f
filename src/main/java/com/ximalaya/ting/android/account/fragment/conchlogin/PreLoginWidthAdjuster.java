/*
 * Runnable that resizes the pre-login phone icon to match the WeChat text. The icon's width is set
 * to the measured height of weixinText. The work is wrapped in CpuAspect beforeRun and afterRun
 * calls, keyed by a join point.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.ViewGroup;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Pre登录宽度调整器
 */
class PreLoginWidthAdjuster implements Runnable {
    /**
     * Created once in the static initializer and reused on every run.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final PreLoginFragment fragment;

    PreLoginWidthAdjuster(PreLoginFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PreLoginFragment.java", PreLoginWidthAdjuster.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.conchlogin.PreLoginFragment$4", "", "", "", "void"), 179);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            // afterRun sits in the finally block, so it is paired with beforeRun even when the
            // resizing throws.
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The cast assumes the icon's parent gives it MarginLayoutParams; any other type
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.phoneLoginIcon.getLayoutParams();
            // A view's measured height is 0 until it has been measured, so this must run after a
            // layout pass. For example, a text height of 48 px makes the icon 48 px wide, while
            // its height stays as it was.
            layoutParams.width = this.fragment.weixinText.getMeasuredHeight();
            layoutParams.width = this.fragment.weixinText.getMeasuredHeight();
            // The params must be set back on the view so that the new width triggers a relayout.
            this.fragment.phoneLoginIcon.setLayoutParams(layoutParams);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        // Fills staticPart before the first run.
        initJoinPoints();
    }
}
