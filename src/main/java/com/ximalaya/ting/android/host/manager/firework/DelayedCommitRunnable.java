/*
 * Commits the fragment transaction held by its PreviewDownloadCallback owner, wrapped in
 * CPU-monitor before and after hooks through an AspectJ join point. PreviewDownloadCallback posts
 * this runnable to the main looper once a preview video source is ready.
 */
package com.ximalaya.ting.android.host.manager.firework;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class DelayedCommitRunnable implements Runnable {
    final PreviewDownloadCallback owner;
    private static JoinPoint.StaticPart staticPart;

    static {
        // The static part must exist before any run, because run passes it to makeJP for every
        // call.
        initPointcuts();
    }

    DelayedCommitRunnable(PreviewDownloadCallback owner) {
        this.owner = owner;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("FireworkManager.java", DelayedCommitRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "run",
                "com.ximalaya.ting.android.host.manager.firework.FireworkManager$4$2$1", "", "",
                "", "void"), 634);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The commit still goes through if the activity state was already saved. That can
            // happen because this runs later, from a handler post.
            this.owner.transaction.commitAllowingStateLoss();
        } finally {
            // Being in finally keeps afterRun paired with beforeRun even when the commit throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
