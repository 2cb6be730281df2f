/*
 * Runnable that refreshes the chat fragment's session under CPU monitoring. The static join point
 * for run is built once at class load. Each run makes a join point from it and calls beforeRun. It
 * then refreshes and calls afterRun in finally, so the monitor sees the end even when
 * refreshSession throws.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TalkLoadTask implements Runnable
{
    /**
     * Shared by every instance and null until the static initializer has run.
     */
    private static JoinPoint.StaticPart joinPoints = null;
    final TalkViewFragment fragment;
    
    static {
        initLoadPoint();
    }
    
    TalkLoadTask(final TalkViewFragment fragment) {
        this.fragment = fragment;
    }
    
    // Join point reported to the CPU monitor around run()
    private static void initLoadPoint() {
        final Factory factory = new Factory("TalkViewFragment.java", TalkLoadTask.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$1", "", "", "", "void"), 343);
    }
    
    @Override
    public void run() {
        final JoinPoint joinPoint = Factory.makeJP(TalkLoadTask.joinPoints, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.fragment.refreshSession();
        }
        finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
