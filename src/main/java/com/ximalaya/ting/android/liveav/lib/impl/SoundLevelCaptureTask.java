/*
 * Polls the capture sound level every 500 ms. Each run reads the level from the service, logs it,
 * reports it to the event listener and reposts service.soundLevelTask on the main handler. Polling
 * stops at the first run where the service is not started, capture sound level is off or no
 * listener is set, since nothing is reposted then.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SoundLevelCaptureTask implements Runnable {
    private static JoinPoint.StaticPart joinPoint = null;
    final ZegoAvServiceImpl service;

    static {
        initJoinPoint();
    }

    SoundLevelCaptureTask(ZegoAvServiceImpl service) {
        this.service = service;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ZegoAVServiceImpl.java", SoundLevelCaptureTask.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.liveav.lib.impl.zego.ZegoAVServiceImpl$6", "", "", "", "void"), 1821);
    }

    @Override
    public void run() {
        JoinPoint currentJoinPoint = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(currentJoinPoint);
            // All three conditions are checked on every tick, so clearing any one of them ends the
            // loop at the next tick.
            if (this.service.started2 && this.service.captureSoundLevelEnabled && this.service.avEventListener != null) {
                int level = this.service.readCaptureSoundLevel();
                this.service.logMessage(false, "CaptureSoundLevel: " + level);
                this.service.avEventListener.onCaptureSoundLevel(level);
                // It reposts the task held in the service field rather than this instance, so the
                // loop continues with whatever task the service stores there.
                this.service.mainHandler.postDelayed(this.service.soundLevelTask, 500);
            }
        } finally {
            // afterRun in finally keeps the CPU hooks paired even if reading the level throws.
            CpuAspect.getInstance().afterRun(currentJoinPoint);
        }
    }
}
