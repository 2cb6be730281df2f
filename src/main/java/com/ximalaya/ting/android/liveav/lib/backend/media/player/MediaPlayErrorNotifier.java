/*
 * Runnable that ZegoMediaPlayerCallback.onPlayError posts to the player's mainHandler to hand the
 * engine's error code to the listener on that handler's thread. As with the other notifiers, run()
 * wraps the delivery in CpuAspect beforeRun and afterRun calls around a join point made from the
 * static part.
 */
package com.ximalaya.ting.android.liveav.lib.backend.media.player;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MediaPlayErrorNotifier implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;

    final ZegoMediaPlayerCallback owner;

    /**
     * Error code captured when the notifier is built and passed on unchanged. By delivery time the
     * callback may already have stopped the player or moved to the next track.
     */
    final int code;

    static {
        initStaticPart();
    }

    MediaPlayErrorNotifier(ZegoMediaPlayerCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    // Static join point used by the CPU monitor around run()
    private static void initStaticPart() {
        Factory factory = new Factory("ZegoMediaPlayerImpl.java", MediaPlayErrorNotifier.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.ximalaya.ting.android.liveav.lib.impl.zego.media.ZegoMediaPlayerImpl$1$5",
                        "", "", "", "void"), 459);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // Listener read at run time; with none set, only the CPU monitor calls happen.
            if (owner.player.listener != null) {
                owner.player.listener.onPlayError(code);
            }
        } finally {
            // Runs even if onPlayError throws, keeping the monitor's enter and exit paired.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
