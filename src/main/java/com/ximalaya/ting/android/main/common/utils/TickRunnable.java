/*
 * Acts as the heartbeat of AnrWatchDog: each run on the main thread bumps tickCount, which the
 * watchdog thread compares against its snapshot.
 */
package com.ximalaya.ting.android.main.common.utils;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class TickRunnable implements Runnable {
    final AnrWatchDog watchDog;

    TickRunnable(AnrWatchDog anrWatchDog){
        this.watchDog = anrWatchDog;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            watchDog.tickCount++;
            // The modulo wraps the count to 0 when it reaches Integer.MAX_VALUE, so it never turns
            // negative; the watchdog only tests for a change.
            watchDog.tickCount %= Integer.MAX_VALUE;
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static JoinPoint.StaticPart runPoint;
    static {initJoinPoints();}
    private static void initJoinPoints() {Factory factory=new Factory("ANRWatcherDog.java",TickRunnable.class);runPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","run","com.ximalaya.ting.android.main.common.utils.ANRWatcherDog$1","","","","void"),42);}
}
