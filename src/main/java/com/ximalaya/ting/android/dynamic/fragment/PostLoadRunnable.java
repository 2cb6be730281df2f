/*
 * Deferred task that checks location permission on the fragment. The check is bracketed by
 * CpuAspect beforeRun and afterRun calls, which share one join point built from the static part
 * set in the static block.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostLoadRunnable implements Runnable {
    final CreateDynamicFragment2 fragment;

    PostLoadRunnable(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint joinPoint= Factory.makeJP(joinPointStaticPart,this,this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The fragment may be unable to update its UI by the time this runs, and then the
            // check is skipped.
            if (fragment.canUpdateUi()) {
                fragment.checkLocationPermission();
            }
        } finally {
            // Sits in finally so that afterRun pairs with beforeRun even when the check throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static void initPointcuts(){
        Factory joinPointFactory = new Factory("CreateDynamicFragment2.java", PostLoadRunnable.class);
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment2$1", "", "", "","void"), 197);

    }
    static {
        initPointcuts();
    }

    /**
     * Must stay without an initializer: static initializers run in textual order, so one here
     * would overwrite what initPointcuts assigned.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
}
