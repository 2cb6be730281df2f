/*
 * Acts as a delayed room-join timeout check. When it fires while the service is still started and
 * its join check flag is still set, it logs a timeout and reports join code 1 to the event
 * listener. The body is wrapped in CpuAspect before and after hooks, using a join point built once
 * in the static initializer.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class JoinTimeoutCheckTask implements Runnable {
    private static JoinPoint.StaticPart joinPoint = null;
    final ZegoAvServiceImpl service;

    static {
        initJoinPoint();
    }

    JoinTimeoutCheckTask(ZegoAvServiceImpl service) {
        this.service = service;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ZegoAVServiceImpl.java", JoinTimeoutCheckTask.class);
        // The static part is built once per class load and reused for every run.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.liveav.lib.impl.zego.ZegoAVServiceImpl$5", "", "", "", "void"), 1802);
    }

    @Override
    public void run() {
        JoinPoint currentJoinPoint = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(currentJoinPoint);
            this.service.logMessage(true, "mRoomJoinCallbackTimeoutCheckRunnable , mRoomJoinTimeoutCheck?" + this.service.roomJoinCheckActive);
            // Both flags are read when the task fires, so clearing roomJoinCheckActive before the
            // delay ends suppresses the timeout report.
            if (this.service.started2 && this.service.roomJoinCheckActive) {
                this.service.logMessage(true, "login zego room time out!");
                if (this.service.avEventListener != null) {
                    this.service.avEventListener.onJoinRoom(1);
                }
            }
        } finally {
            // afterRun sits in finally so it always pairs with beforeRun, even if the listener
            // throws.
            CpuAspect.getInstance().afterRun(currentJoinPoint);
        }
    }
}
