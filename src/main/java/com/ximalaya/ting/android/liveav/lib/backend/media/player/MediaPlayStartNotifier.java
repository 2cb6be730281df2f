/*
 * Runnable that ZegoMediaPlayerCallback.onPlayStart posts to the player's mainHandler, so the
 * listener learns of a started track on that handler's thread. run() wraps the delivery in
 * CpuAspect beforeRun and afterRun calls sharing one join point made from the static part.
 */
package com.ximalaya.ting.android.liveav.lib.backend.media.player;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MediaPlayStartNotifier implements Runnable {
    /**
     * Built by the static initializer at class load, so it is never null inside run().
     */
    private static JoinPoint.StaticPart staticPart = null;

    final ZegoMediaPlayerCallback owner;

    static {
        initStaticPart();
    }

    MediaPlayStartNotifier(ZegoMediaPlayerCallback owner) {
        this.owner = owner;
    }

    // Static join point used by the CPU monitor around run()
    private static void initStaticPart() {
        Factory factory = new Factory("ZegoMediaPlayerImpl.java", MediaPlayStartNotifier.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.ximalaya.ting.android.liveav.lib.impl.zego.media.ZegoMediaPlayerImpl$1$1",
                        "", "", "", "void"), 393);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // Read at run time, so a listener that is cleared after posting receives nothing.
            if (owner.player.listener != null) {
                owner.player.listener.onPlayStart();
            }
        } finally {
            // In finally so afterRun runs even when onPlayStart throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
