/*
 * Runnable that ZegoMediaPlayerCallback.onSeekComplete posts to the player's mainHandler, carrying
 * that seek's result code and position to the listener on that handler's thread. run() wraps the
 * delivery in CpuAspect beforeRun and afterRun calls around a join point built from the static
 * part.
 */
package com.ximalaya.ting.android.liveav.lib.backend.media.player;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MediaSeekCompleteNotifier implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;

    final ZegoMediaPlayerCallback owner;

    /**
     * Engine result code for this seek, copied when the notifier is built.
     */
    final int code;

    /**
     * Position in milliseconds from onSeekComplete; each seek posts its own notifier, so
     * overlapping seeks keep their own values.
     */
    final long position;

    static {
        initStaticPart();
    }

    MediaSeekCompleteNotifier(ZegoMediaPlayerCallback owner, int code, long position) {
        this.owner = owner;
        this.code = code;
        this.position = position;
    }

    // Static join point used by the CPU monitor around run()
    private static void initStaticPart() {
        Factory factory = new Factory("ZegoMediaPlayerImpl.java", MediaSeekCompleteNotifier.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.ximalaya.ting.android.liveav.lib.impl.zego.media.ZegoMediaPlayerImpl$1$7",
                        "", "", "", "void"), 523);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // Read at run time; a listener cleared after posting gets no seek result.
            if (owner.player.listener != null) {
                owner.player.listener.onSeekComplete(code, position);
            }
        } finally {
            // In finally so the monitor's exit is recorded even if the listener throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
