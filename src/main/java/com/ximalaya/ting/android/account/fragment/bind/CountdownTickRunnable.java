/*
 * Advances the SMS-code countdown by one tick and then calls postCountdownUpdate, between
 * CpuAspect beforeRun and afterRun calls on a join point built from a static description.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 验证码倒计时计数
 */
class CountdownTickRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final GetAndVerifySmsCodeFragment fragment;

    static {
        initStaticParts();
    }

    CountdownTickRunnable(GetAndVerifySmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    // run方法执行的切点描述
    private static void initStaticParts() {
        Factory factory = new Factory("GetAndVerifySmsCodeFragment.java", CountdownTickRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.bind.GetAndVerifySmsCodeFragment$3",
                        "", "", "", "void"), 296);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // Adds one to the counter that CountdownDisplayRunnable reads; there is no upper bound
            // here, the display runnable calls stopCountdown once the value reaches 60.
            ++fragment.countdown;
            fragment.postCountdownUpdate();
        } finally {
            // Paired with beforeRun even if the increment or the post throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
