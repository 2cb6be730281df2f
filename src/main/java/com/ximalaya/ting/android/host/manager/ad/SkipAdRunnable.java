/*
 * Main-thread task that WelComeAdConfigCallback posts when the config request fails. It skips the
 * welcome ad and goes to the main screen, wrapped in CpuAspect beforeRun and afterRun with a join
 * point built from a static part created when the class loads.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SkipAdRunnable implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;

    final WelComeAdConfigCallback configCallback;

    static {
        initStaticParts();
    }

    SkipAdRunnable(WelComeAdConfigCallback welComeAdConfigCallback) {
        this.configCallback = welComeAdConfigCallback;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("WelcomeAdManager.java", SkipAdRunnable.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.ad.WelComeAdManager$6$2", "", "", "", "void"), 393);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The failure path never shows an ad.
            this.configCallback.welcomeAdManager.skipToMain();
        } finally {
            // In finally, so CPU monitoring is closed even if skipToMain throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
