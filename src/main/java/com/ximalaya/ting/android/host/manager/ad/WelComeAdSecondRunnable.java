package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Runnable that loads and shows the ad, with CPU use measured around the call.
 */
class WelComeAdSecondRunnable implements Runnable {
        private static JoinPoint.StaticPart runPointcut = null;
        final WelcomeAdManager manager;

        static {
            initPointcuts();
        }

        WelComeAdSecondRunnable(WelcomeAdManager wCAdManager) {
            manager = wCAdManager;
        }

        private static void initPointcuts() {
            e_2 factory =
                new e_2("WelcomeAdManager.java", WelComeAdSecondRunnable.class);
            runPointcut =
                factory.b(
                    "method-execution",
                    factory.b(
                        "1",
                        "run",
                        "com.ximalaya.ting.android.host.manager.ad.WelComeAdManager$9",
                        "",
                        "",
                        "",
                        "void"),
                    473);
        }

        @Override
        public void run() {
            // The join point is built outside the try, so afterRun gets the same one as beforeRun,
            // even if loading throws.
            JoinPoint point = e_2.a(runPointcut, this, this);
            try {
                CpuAspect.getInstance().beforeRun(point);
                manager.loadAndShowAd();
            } finally {
                CpuAspect.getInstance().afterRun(point);
            }
        }
    }
