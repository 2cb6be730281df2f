/*
 * Reloads the recommendation list of the home fragment held by a FilterClickListener, bracketing
 * the reload with the CPU monitor's before and after hooks. A join point is made for each run from
 * one static descriptor built when the class loads. Running it issues a fresh request that reads
 * the gender filter current at that moment.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class RefreshRunnable implements Runnable {
    /**
     * The fragment is reached through this listener's homeFragment field at run time, not captured
     * here.
     */
    final FilterClickListener listener;

    RefreshRunnable(FilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A new join point per run pairs this instance with the shared static descriptor.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this);
        try {
            // afterRun sits in finally, so monitoring always pairs start and end, even if the
            // reload throws.
            CpuAspect.getInstance().beforeRun(joinPoint);
            listener.homeFragment.loadRecommendList();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static final JoinPoint.StaticPart staticPart;

    static {
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("SpaceMeetHomeFragment.java", RefreshRunnable.class);
        // Describes the run method's execution under the signature the monitor reports; the
        // strings are passed as given.
        staticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.spacemeet.SpaceMeetHomeFragment$1$1", "", "", "", "void"), 157);
    }
}
