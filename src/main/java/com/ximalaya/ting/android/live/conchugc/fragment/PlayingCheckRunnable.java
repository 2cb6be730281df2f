/*
 * Delayed task posted by EntPlayingCheckReceiver. It reaches the home fragment through the
 * receiver, sets pendingScroll and then calls updatePlayStatus. CpuAspect is told before and after
 * each run.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayingCheckRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Holding the receiver also keeps its fragment reachable until the task has run.
     */
    final EntPlayingCheckReceiver receiver;

    static {
        initStaticPart();
    }

    PlayingCheckRunnable(EntPlayingCheckReceiver receiver) {
        this.receiver = receiver;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntHomeFragment.java", PlayingCheckRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.EntHomeFragment$13$1", "", "", "",
                "void"), 724);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            LiveHelper.Logger2.log("ent-play: " + " s1");
            // The flag is set before updatePlayStatus, so it is already true while that call runs.
            receiver.fragment.pendingScroll = true;
            receiver.fragment.updatePlayStatus();
        } finally {
            // In finally, so afterRun follows beforeRun even when updatePlayStatus throws.
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
