/*
 * Runnable that has the WelcomeAdManager preload its cached ads. The work is bracketed by
 * CpuAspect's beforeRun and afterRun calls, so it is measured under one join point.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class WelComeAdFirstRunnable implements Runnable {
        /**
         * Built once at class load and shared by every instance; each run makes its own join point
         * from it.
         */
        private static JoinPoint.StaticPart runPointcut = null;
        final WelcomeAdManager manager;

        static {
            initPointcuts();
        }

        WelComeAdFirstRunnable(WelcomeAdManager wCAdManager) {
            manager = wCAdManager;
        }

        private static void initPointcuts() {
            Factory factory =
                new Factory("WelcomeAdManager.java", WelComeAdFirstRunnable.class);
            runPointcut =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1",
                        "run",
                        "com.ximalaya.ting.android.host.manager.ad.WelComeAdManager$8",
                        "",
                        "",
                        "",
                        "void"),
                    465);
        }

        @Override
        public void run() {
            // Created outside the try, so if building it fails, neither CpuAspect hook runs.
            JoinPoint point = Factory.makeJP(runPointcut, this, this);
            try {
                CpuAspect.getInstance().beforeRun(point);
                manager.preloadCachedAds();
            } finally {
                // Sits in finally, so afterRun pairs with beforeRun even when preloading throws.
                CpuAspect.getInstance().afterRun(point);
            }
        }
    }
