/*
 * Retries playing one stream after a delay; PlayerCallbackForwarder posts it when that stream
 * fails. When run it restarts playback through the service's live room with a null second
 * argument, provided the room still exists. The body sits inside CpuAspect hooks with a join point
 * made once per class.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayRetryTask implements Runnable {
    private static JoinPoint.StaticPart joinPoint = null;
    final PlayerCallbackForwarder outer;
    final String streamId;

    static {
        initJoinPoint();
    }

    PlayRetryTask(PlayerCallbackForwarder forwarder, String streamId) {
        this.outer = forwarder;
        // The stream ID is captured when the task is created, so each task retries exactly the
        // stream that failed.
        this.streamId = streamId;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ZegoAVServiceImpl.java", PlayRetryTask.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.liveav.lib.impl.zego.ZegoAVServiceImpl$13$1", "", "", "", "void"), 2348);
    }

    @Override
    public void run() {
        JoinPoint currentJoinPoint = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(currentJoinPoint);
            // The room is read when the task fires, not when it was posted, so a room set to null
            // in between skips the retry.
            if (this.outer.service.liveRoom != null) {
                this.outer.service.logObjects(true, new Object[]{"重试播放 streamID:", this.streamId});
                this.outer.service.liveRoom.startPlayingStream(this.streamId, null);
            }
        } finally {
            // afterRun in finally keeps the CPU hooks paired even if startPlayingStream throws.
            CpuAspect.getInstance().afterRun(currentJoinPoint);
        }
    }
}
