/*
 * Marks one picture message failed on the fragment, using the client id passed to
 * SendPicMsgCallback.onError, which posts this runnable to the UI thread. The call runs between
 * CpuAspect beforeRun and afterRun, on a join point made from the class's static part.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Marks the pic message as failed after onError.
 */
class UpdateFailedMsgRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;
    final SendPicMsgCallback owner;

    /**
     * The client id is captured at construction so the posted work still knows which message
     * failed.
     */
    final long messageId;

    static {
        initJoinPoints();
    }

    UpdateFailedMsgRunnable(SendPicMsgCallback o, long msgId) {
        owner = o;
        messageId = msgId;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", UpdateFailedMsgRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$31$2", "", "", "", "void"), 2761);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            owner.fragment.markSendFailed(messageId);
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
