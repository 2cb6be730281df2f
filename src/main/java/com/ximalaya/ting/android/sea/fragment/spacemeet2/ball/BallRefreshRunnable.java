/*
 * Runs a self-rescheduling one-second tick on the adapter's handler. Each run builds a join point,
 * reports its start and end to the CPU aspect, and in between posts itself again, so once posted
 * the cycle repeats until the adapter's removeCallbacksAndMessages(null) calls clear it.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BallRefreshRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;

    final BallUserAdapter adapter;

    static {
        initPointcut();
    }

    BallRefreshRunnable(BallUserAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initPointcut() {
        Factory factory = new Factory("BallUserAdapter.java", BallRefreshRunnable.class);
        // Built once in the static initializer, so each run only has to create the per-call join
        // point from this shared static part.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.spacemeet2.ball.BallUserAdapter$1", "", "", "", "void"), 86);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Re-posting this same instance is what keeps the tick alive. The finally block makes
            // sure afterRun is reported even if posting throws.
            adapter.handler.postDelayed(this, 1000);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
