package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Posted to deliver onBufferBegin to holder.owner.callback. With no listener set, run() only
 * reports enter and exit to the CPU monitor.
 */
class BufferBeginNotifier implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;

    final PlayerEventDispatcher holder;

    static {
        // Runs once at class load, so staticPart is set before any run() builds a join point from
        // it.
        initStaticPart();
    }

    BufferBeginNotifier(PlayerEventDispatcher holder) {
        this.holder = holder;
    }

    // Static join point used by the CPU monitor around run()
    private static void initStaticPart() {
        Factory factory = new Factory("ZegoSoundEffectPlayerImpl.java", BufferBeginNotifier.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.ximalaya.ting.android.liveav.lib.impl.zego.audio.ZegoSoundEffectPlayerImpl$1$8",
                        "", "", "", "void"), 217);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            if (this.holder.owner.callback != null) {
                this.holder.owner.callback.onBufferBegin();
            }
        } finally {
            // In finally so the CPU monitor sees the exit even when the listener throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
