/*
 * Runnable that switches on the refreshing state of a TopicDynamicListFragment's contentView,
 * wrapped in CpuAspect beforeRun and afterRun calls on a join point built from a class-wide static
 * part.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class ListRefreshRunnable implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final TopicDynamicListFragment fragment;
    static {
        initJoinPoint();
    }
    ListRefreshRunnable(TopicDynamicListFragment fragment){
        this.fragment = fragment;
    }
    // AspectJ join point for run()
    private static void initJoinPoint() {
        Factory factory = new Factory("TopicDynamicListFragment.java", ListRefreshRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.list.TopicDynamicListFragment$3", "", "", "", "void"), 256);
    }
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            fragment.contentView.setRefreshing(true);
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
