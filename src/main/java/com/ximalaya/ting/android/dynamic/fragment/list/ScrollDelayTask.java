/*
 * Runnable that asks the fragment's recycleView to start an automatic refresh, wrapped in
 * CpuAspect's beforeRun and afterRun calls. A static AspectJ join point description is built once
 * at class load. Each run makes a join point from it and passes that to both calls.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScrollDelayTask implements Runnable {

    final DynamicItemFragment fragment;

    ScrollDelayTask(DynamicItemFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DynamicItemFragment.java", ScrollDelayTask.class);
        // The static part holds the method signature built from these string fields and is shared
        // by every instance.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.list.DynamicItemFragment$2", "", "", "", "void"), 108);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ScrollDelayTask.joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // recycleView is read when run executes, not when the task is built, so it must be set
            // by then.
            fragment.recycleView.autoRefresh();
        } finally {
            // afterRun sits in finally so every beforeRun is paired with it, even if autoRefresh
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
