/*
 * Decides whether to show the privacy dialog. If the fragment's agreed flag is true, it calls show
 * with the manager and tag that show2 saved and then records the show; otherwise it passes the
 * flag to showCallback when one is set. Each run is wrapped by CpuAspect beforeRun and afterRun,
 * using a join point built at the start of the run.
 */
package com.ximalaya.ting.android.host.privacy;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowPolicyRunnable implements Runnable {
    final PrivacyPolicyDialogFragment fragment;

    ShowPolicyRunnable(PrivacyPolicyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint runJoinPoint = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(runJoinPoint);
            if (fragment.agreed) {
                fragment.show(fragment.mFragmentManager, fragment.tag);
                fragment.trackDialogShown();
            } else if (fragment.showCallback != null) {
                // Reached only when agreed is false, so onShow receives false here.
                fragment.showCallback.onShow(fragment.agreed);
            }
        } finally {
            // afterRun sits in finally so it always pairs with beforeRun, even if show or the
            // callback throws.
            CpuAspect.aspectOf().afterRun(runJoinPoint);
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PrivacyPolicyDialogFragment.java", ShowPolicyRunnable.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.privacy.PrivacyPolicyDialogFragment$1", "", "", "", "void"), 95);
    }

    /**
     * Assigned by initJoinPoint in the static block before the first run.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }

}
