/*
 * A Runnable that clears focus from the phone layout of the NormalLoginFragment it was given. Each
 * run is wrapped in CpuAspect beforeRun and afterRun calls on a JoinPoint built from a static part
 * that the class prepares once when it loads.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

/**
 * <p>
 * 清除焦点
 */
class ClearFocusRunnable implements Runnable {

    /**
     * The page whose phoneLayout loses focus, fixed at construction.
     */
    final NormalLoginFragment fragment;

    ClearFocusRunnable(NormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("NormalLoginFragment.java", ClearFocusRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment$4", "", "", "", "void"), 166);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            fragment.phoneLayout.clearFocus();
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }

    }
}
