/*
 * Posted to the video view by VideoTask.start. When it runs, it calls setupVideo with CpuAspect's
 * beforeRun and afterRun around it, and afterRun sits in finally so it fires even if setup throws.
 */
package com.ximalaya.ting.android.host.manager.appstart;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class VideoCenterRunnable implements Runnable {
        /**
         * Static part built once when the class loads; only the join point is new per run,
         * carrying this runnable as both this and target.
         */
        private static JoinPoint.StaticPart runPointcut = null;
        final VideoTask owner;

        static {
            initPointcuts();
        }

        VideoCenterRunnable(VideoTask owner) {
            this.owner = owner;
        }

        private static void initPointcuts() {
            Factory factory =
                new Factory("VideoTask.java", VideoCenterRunnable.class);
            runPointcut =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1",
                        "run",
                        "com.ximalaya.ting.android.host.manager.appstart.VideoTask$3",
                        "",
                        "",
                        "",
                        "void"),
                    73);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runPointcut, this, this);
            try {
                CpuAspect.getInstance().beforeRun(point);
                // setupVideo itself skips everything when the task found no video view.
                owner.setupVideo();
            } finally {
                CpuAspect.getInstance().afterRun(point);
            }
        }
    }
