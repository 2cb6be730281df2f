/*
 * Idle-time task that loads mic emotions and then initializes the float duration through
 * LiveRouter once the queue is idle. Both return paths give false, so the queue removes the
 * handler after one run.
 */
package com.ximalaya.ting.android.live.host.util;

import android.os.MessageQueue;

import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SyncResourceIdleHandler implements MessageQueue.IdleHandler {
    /**
     * Describes the printStackTrace call for the log aspect and is built once when the class
     * loads.
     */
    private static JoinPoint.StaticPart syncResourcePoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveHostSyncResourceUtil.java", SyncResourceIdleHandler.class);
        syncResourcePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 94);
    }

    @Override
    public boolean queueIdle() {
        // This call sits outside the try, so an exception here propagates to the message queue
        // instead of being logged.
        LiveMicEmotionManager.getInstance().loadMicEmotion();
        try {
            LiveRouter.getLamiaAction().initFloatDuration();
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(syncResourcePoint, this, e);
            try {
                e.printStackTrace();
                // The finally block still runs, so the exception reaches the log aspect before the
                // method returns.
                return false;
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
        return false;
    }
}
