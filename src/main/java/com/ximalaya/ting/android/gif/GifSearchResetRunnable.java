/*
 * Clears GifSearchFragment's requesting flag inside a run that the CPU monitor aspect brackets
 * with beforeRun and afterRun.
 */
package com.ximalaya.ting.android.gif;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class GifSearchResetRunnable implements Runnable {

    private static JoinPoint.StaticPart ajc$staticPart = null;

    final GifSearchFragment fragment;

    static {
        GifSearchResetRunnable.initStaticParts();
    }

    GifSearchResetRunnable(GifSearchFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("GifSearchFragment.java", GifSearchResetRunnable.class);
        ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.gif.GifSearchFragment$3", "", "", "", "void"), 112);
    }

    @Override
    public void run() {
        // A new join point for each run, built from the static part prepared once in the static
        // initializer.
        JoinPoint staticPart$new = Factory.makeJP(ajc$staticPart, this, this);


        try {
            CpuAspect.aspectOf().beforeRun(staticPart$new);
            this.fragment.requesting = false;
        } finally {
            // Placed in finally so afterRun always pairs with beforeRun, even if the body throws.
            CpuAspect.aspectOf().afterRun(staticPart$new);
        }
    }
}
