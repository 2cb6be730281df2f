/*
 * Runnable that keeps the soft keyboard hidden in the fragment's dialog window, wrapped in
 * CPU-monitoring hooks. Its join point comes from a static part prepared once when the class
 * loads.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class SoftInputModeRunnable implements Runnable {
    private static JoinPoint.StaticPart runPoint = null;
    final VerticalSlideWrapperFragment fragment;

    static {
        preClinit();
    }

    SoftInputModeRunnable(VerticalSlideWrapperFragment fragment) {
        this.fragment = fragment;
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("VerticalSlideWrapperFragment.java", SoftInputModeRunnable.class);
        runPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment$2", "", "", "",
                        "void"), 184);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(runPoint, this, this);
        // afterRun sits in finally so it pairs with beforeRun even if the body throws.
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // No dialog, or a dialog without a window, leaves the input mode unchanged.
            if (fragment.getDialog() != null) {
                Window dw = fragment.getDialog().getWindow();

                if (dw != null) {
                    // SOFT_INPUT_STATE_ALWAYS_HIDDEN hides the keyboard whenever the window gains
                    // focus.
                    dw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
