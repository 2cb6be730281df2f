/*
 * Dismisses the step-four registration fragment's progress dialog when run, with CPU monitor hooks
 * around the work. Each run builds a join point from the static part prepared once in the static
 * initializer. It reports that join point to CpuMonitorAspect before the work and again in a
 * finally block, so the after hook fires even if dismissal throws.
 */
package com.ximalaya.ting.android.account.fragment.register;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 关闭进度框
 */
class DismissProgressRunnable implements Runnable {

    final RegisterStepFourFragment fragment;

    DismissProgressRunnable(RegisterStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        try {
            CpuMonitorAspect.getInstance().beforeExecution(point);
            // The dialog is dismissed only while the fragment can still update its UI and the
            // dialog exists and is showing; otherwise the run does nothing.
            if (fragment.canUpdateUi() && fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()
                    && fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }
        } finally {
            CpuMonitorAspect.getInstance().afterExecution(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterStepFourFragment.java", DismissProgressRunnable.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.register.RegisterStepFourFragment$3", "", "", "", "void"), 220);
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }
}
