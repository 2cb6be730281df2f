/*
 * Brings up the soft keyboard on ChooseCountryFragment's search input unless the page is in normal
 * mode, between CpuAspect beforeRun and afterRun calls on a join point built from a static
 * description.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 显示软键盘
 */
class ShowKeyboardRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final ChooseCountryFragment fragment;

    static {
        initStaticParts();
    }

    ShowKeyboardRunnable(ChooseCountryFragment fragment) {
        this.fragment = fragment;
    }

    // run方法执行的切点描述
    private static void initStaticParts() {
        Factory factory = new Factory("ChooseCountryFragment.java", ShowKeyboardRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment$3",
                        "", "", "", "void"), 162);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // Nothing is shown once the page is back in normal (list) mode; the aspect calls still run.
            if (!fragment.normalMode) {
                // The InputMethodManager is fetched lazily from the input's context and cached on
                // the fragment, so later runs reuse it.
                if (fragment.inputMethodManager == null) {
                    fragment.inputMethodManager = (InputMethodManager) fragment.searchInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                // Focus is requested before showSoftInput, which acts on the focused view; flag 0
                // passes no extra show flags.
                fragment.searchInput.requestFocus();
                fragment.inputMethodManager.showSoftInput(fragment.searchInput, 0);
            }
        } finally {
            // Paired with beforeRun even if the focus or keyboard calls throw.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
