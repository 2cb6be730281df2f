/*
 * Each run makes a join point from the static part that is set once in the static initializer.
 * afterRun sits in a finally block, so CpuAspect sees the end of the run even if markSendFailed
 * throws.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Posted from SendNewPicMsgCallback to run TalkViewFragment.markSendFailed on the fragment with
 * the message's unique id (kept in userId), with CPU monitoring around the call.
 */
class TalkViewRunnable30b implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final SendNewPicMsgCallback outer;
    /**
     * Captured at construction and passed unchanged to markSendFailed every time the runnable
     * runs.
     */
    final long userId;

    static {
        initJoinPoints();
    }

    TalkViewRunnable30b(SendNewPicMsgCallback sendNewPicMsgCallback, long uid) {
        this.outer = sendNewPicMsgCallback;
        this.userId = uid;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", TalkViewRunnable30b.class);
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$30$2", "", "", "", "void"), 2514);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The fragment is reached through outer at run time, so the call goes to whatever
            // fragment the callback holds then.
            this.outer.fragment.markSendFailed(this.userId);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
