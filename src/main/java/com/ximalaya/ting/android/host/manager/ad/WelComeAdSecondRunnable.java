/*
 * Runnable that has the WelcomeAdManager load and show its ad. CpuAspect's beforeRun and afterRun
 * surround the call under a single join point per run.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class WelComeAdSecondRunnable implements Runnable {
        /**
         * Static part made once when the class loads and reused by every instance and every run.
         */
        private static JoinPoint.StaticPart runPointcut = null;
        final WelcomeAdManager manager;

        static {
            initPointcuts();
        }

        WelComeAdSecondRunnable(WelcomeAdManager wCAdManager) {
            manager = wCAdManager;
        }

        private static void initPointcuts() {
            Factory factory =
                new Factory("WelcomeAdManager.java", WelComeAdSecondRunnable.class);
            runPointcut =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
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
            // Made before the try block, so a failure here skips both CpuAspect hooks.
            JoinPoint point = Factory.makeJP(runPointcut, this, this);
            try {
                CpuAspect.getInstance().beforeRun(point);
                manager.loadAndShowAd();
            } finally {
                // afterRun is in finally, so it still matches beforeRun if loadAndShowAd throws.
                CpuAspect.getInstance().afterRun(point);
            }
        }
    }
