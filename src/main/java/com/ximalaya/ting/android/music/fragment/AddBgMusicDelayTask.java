/*
 * Runnable that refreshes one sound's row in AddBgMusicFragment by passing the sound captured at
 * construction to refreshSoundItem. Each run is bracketed by CpuAspect beforeRun and afterRun
 * calls on a join point. That join point is built from a static descriptor set up once when the
 * class loads.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.model.live.BgSound;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddBgMusicDelayTask implements Runnable {
    final AddBgMusicFragment fragment;
    final BgSound sound;
    private static JoinPoint.StaticPart staticPart = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddBgMusicFragment.java", AddBgMusicDelayTask.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment$7", "", "", "", "void"), 638);
    }

    static {
        ajc$preClinit();
    }

    AddBgMusicDelayTask(AddBgMusicFragment addBgMusicFragment, BgSound bgSound) {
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
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
