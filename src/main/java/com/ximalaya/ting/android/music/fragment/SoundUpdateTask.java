/*
 * Runnable that refreshes one sound's row in AddBgMusicFragmentNew through refreshSoundItem. The
 * call is wrapped in CpuAspect beforeRun and afterRun around an execution join point, and afterRun
 * sits in finally so the pair completes even when the refresh throws. The fragment and sound are
 * fixed at construction.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SoundUpdateTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final AddBgMusicFragmentNew fragment;
    final BgSound sound;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddBgMusicFragmentNew.java", SoundUpdateTask.class);
        // Descriptor built once per class load and shared by all instances.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragmentNew$5", "", "", "", "void"), 636);
    }

    SoundUpdateTask(AddBgMusicFragmentNew fragment, BgSound sound) {
        this.fragment = fragment;
        this.sound = sound;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Passes the sound captured at construction, so the row refreshed is the one for the
            // event that queued this task.
            this.fragment.refreshSoundItem(this.sound);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
