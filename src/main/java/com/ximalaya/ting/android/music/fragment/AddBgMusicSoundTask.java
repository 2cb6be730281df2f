/*
 * Runnable that passes the sound given at construction to the fragment's refreshSoundItem so that
 * row is redrawn. CpuAspect is told before and after each run, using a join point built from a
 * static descriptor that the static initializer creates once.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.model.live.BgSound;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddBgMusicSoundTask implements Runnable {
    final AddBgMusicFragment fragment;
    final BgSound sound;
    private static JoinPoint.StaticPart staticPart = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddBgMusicFragment.java", AddBgMusicSoundTask.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment$6", "", "", "", "void"), 628);
    }

    static {
        ajc$preClinit();
    }

    AddBgMusicSoundTask(AddBgMusicFragment addBgMusicFragment, BgSound bgSound) {
        this.fragment = addBgMusicFragment;
        this.sound = bgSound;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.fragment.refreshSoundItem(this.sound);
        } finally {
            // afterRun is in the finally block, so it runs even when refreshSoundItem throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
