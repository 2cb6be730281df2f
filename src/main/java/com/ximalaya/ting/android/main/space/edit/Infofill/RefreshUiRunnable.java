/*
 * Ends a submission: it clears the fragment's isSubmitted flag and, if the UI is still usable,
 * finishes or redirects to label selection, bracketed by CPU-monitor aspect calls.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RefreshUiRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint = null;
    final PreMainInfoFillFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("PreMainInfoFillFragment.java", RefreshUiRunnable.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.edit.Infofill.PreMainInfoFillFragment$3", "", "", "", "void"), 325);
    }

    RefreshUiRunnable(PreMainInfoFillFragment preMainInfoFillFragment) {
        this.fragment = preMainInfoFillFragment;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // The flag is cleared before the UI check, so it is reset even when the fragment can
            // no longer update its UI.
            this.fragment.isSubmitted = false;
            if (this.fragment.canUpdateUi()) {
                this.fragment.finishOrRedirectLabelSelection();
            }
        } finally {
            // Because afterRun is in finally, it always pairs with beforeRun, even if the body
            // throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
