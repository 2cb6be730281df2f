/*
 * Holds a fragment and comment text until the runnable executes. The static initializer builds the
 * AspectJ static part, and each run makes a fresh join point from it. Because afterRun sits in
 * finally, the CpuAspect calls stay paired even if sendComment throws.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

/**
 * Runs fragment.sendComment(content) between the CPU monitor's before and after hooks.
 */
class DynamicContentReloadRunnable implements Runnable {
    final NewDynamicContentFragment fragment;
    final String content;
    DynamicContentReloadRunnable(NewDynamicContentFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    static {
        // This static block precedes staticPart's declaration in the source. Because that
        // declaration has no initializer, the value assigned here is not overwritten.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("NewDynamicContentFragment.java", DynamicContentReloadRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment$7", "", "", "", "void"), 582);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The text is passed exactly as captured at construction; the runnable does no
            // checking of its own.
            fragment.sendComment(content);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }
}
