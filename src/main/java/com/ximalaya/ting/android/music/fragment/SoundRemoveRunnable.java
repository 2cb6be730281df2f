/*
 * Refreshes one sound's item in AddBgMusicFragmentNew when run, wrapped in CpuAspect hooks. The
 * static initializer builds one join-point static part; each run makes a fresh join point from it
 * and passes that same join point to beforeRun and afterRun.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.model.live.BgSound;

import org.aspectj.lang.JoinPoint;

class SoundRemoveRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final AddBgMusicFragmentNew fragment;
    final BgSound sound;

    static {
        initPointcut();
    }

    SoundRemoveRunnable(AddBgMusicFragmentNew fragment, BgSound sound) {
        this.fragment = fragment;
        this.sound = sound;
    }

    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddBgMusicFragmentNew.java", SoundRemoveRunnable.class);
        // The recorded signature names AddBgMusicFragmentNew$6 rather than this class, so the CPU
        // aspect reports runs under that name.
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragmentNew$6", "", "", "", "void"),
                647);
    }

    @Override
    public void run() {
        JoinPoint jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(jp);
            // The fragment and sound are fixed at construction and passed on unchanged.
            this.fragment.refreshSoundItem(sound);
        } finally {
            // This sits in finally so afterRun always pairs with beforeRun, even when
            // refreshSoundItem throws.
            CpuAspect.aspectOf().afterRun(jp);
        }
    }
}
