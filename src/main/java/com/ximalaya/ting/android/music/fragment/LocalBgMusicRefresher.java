/*
 * Runnable that asks LocalBgMusicFragment to update its downloaded-music list, and skips the call
 * once the fragment can no longer update its UI. Each run is wrapped in CpuAspect beforeRun and
 * afterRun calls on a join point built from a descriptor created once at class load.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LocalBgMusicRefresher implements Runnable {
    final LocalBgMusicFragment fragment;
    private static JoinPoint.StaticPart staticPart = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("LocalBgMusicFragment.java", LocalBgMusicRefresher.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.LocalBgMusicFragment$1", "", "", "", "void"), 100);
    }

    static {
        ajc$preClinit();
    }

    LocalBgMusicRefresher(LocalBgMusicFragment localBgMusicFragment) {
        this.fragment = localBgMusicFragment;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (this.fragment.canUpdateUi()) {
                this.fragment.updateDownloadedMusic();
            }
        } finally {
            // afterRun is in the finally block, so it pairs with beforeRun even when the update
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
