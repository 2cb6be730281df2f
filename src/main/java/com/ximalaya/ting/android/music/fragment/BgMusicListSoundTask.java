/*
 * Runnable created with one fragment and one BgSound. The static part is built once at class load,
 * and each run makes a fresh join point so the CpuAspect calls are tied to this task instance.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.model.live.BgSound;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Passes sound to BgMusicListFragment.updateSoundItem, with CpuAspect hooks around the call.
 */
class BgMusicListSoundTask implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Fixed at construction, so every run of this task updates the same sound.
     */
    final BgSound sound;
    final BgMusicListFragment fragment;

    BgMusicListSoundTask(BgMusicListFragment frag, BgSound sound) {
        this.fragment = frag;
        this.sound = sound;
    }

    static {
        initStaticPart();
    }

    /**
     * Runs from the static initializer, so staticPart is set before any run.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("BgMusicListFragment.java", BgMusicListSoundTask.class);

        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.BgMusicListFragment$4", "", "", "", "void"),
                412);
    }

    @Override
    public void run() {
        // A fresh join point per run ties this run's beforeRun and afterRun together.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            BgMusicListFragment.updateSoundItem(fragment, sound);
        } finally {
            // afterRun sits in finally, so every beforeRun is closed even when updateSoundItem throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }
}
