package com.ximalaya.ting.android.host.fragment;

import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

/**
 * Keeps the soft keyboard hidden on the wrapper fragment's dialog window.
 */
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
        j.b.b.b.e_2 factory = new j.b.b.b.e_2("VerticalSlideWrapperFragment.java", SoftInputModeRunnable.class);
        runPoint = factory.b("method-execution",
                factory.b("1", "run", "com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment$2", "", "", "",
                        "void"), 184);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = j.b.b.b.e_2.a(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The dialog or its window may be null, for example when no dialog is showing. Then
            // nothing is changed.
            if (fragment.getDialog() != null) {
                Window dw = fragment.getDialog().getWindow();

                if (dw != null) {
                    dw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        } finally {
            // afterRun runs in finally so it always pairs with beforeRun, even if run throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
