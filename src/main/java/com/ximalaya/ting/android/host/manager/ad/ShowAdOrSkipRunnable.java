/*
 * Main-thread task that WelComeAdConfigCallback posts after the config fetch succeeds. It either
 * shows the video ad or skips to the main screen, depending on the homepage flag. Each run sits
 * between CpuAspect beforeRun and afterRun, with a join point built from the static part created
 * when the class loads.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowAdOrSkipRunnable implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;

    final WelComeAdConfigCallback configCallback;

    /**
     * Value of the toc/homepage_ab flag, captured when the task was posted. True shows the video
     * ad, false skips.
     */
    final boolean showAd;

    static {
        initStaticParts();
    }

    ShowAdOrSkipRunnable(WelComeAdConfigCallback welComeAdConfigCallback, boolean showAd) {
        this.configCallback = welComeAdConfigCallback;
        this.showAd = showAd;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("WelcomeAdManager.java", ShowAdOrSkipRunnable.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.ad.WelComeAdManager$6$1", "", "", "", "void"), 379);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (this.showAd) {
                this.configCallback.welcomeAdManager.showVideoAd();
            } else {
                this.configCallback.welcomeAdManager.skipToMain();
            }
        } finally {
            // In finally, so afterRun pairs with beforeRun even if showing the ad or skipping
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
