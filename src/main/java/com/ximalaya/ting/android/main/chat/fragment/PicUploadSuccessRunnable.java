/*
 * Passes a picture message reported by SendPicMsgCallback to the talk fragment's updateSendStatus,
 * with its unique id, message id and content. The call sits between CPU-monitor beforeRun and
 * afterRun calls, and afterRun is in a finally block so it runs even when the update throws.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicUploadSuccessRunnable implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;
    /**
     * The talk fragment is reached through this callback's fragment field.
     */
    final SendPicMsgCallback callback;
    final IMMessage message;

    PicUploadSuccessRunnable(SendPicMsgCallback sendPicMsgCallback, IMMessage iMMessage) {
        this.callback = sendPicMsgCallback;
        this.message = iMMessage;
    }

    static {
        // Built once when the class loads; each run only creates a join point from it.
        Factory factory = new Factory("TalkViewFragment.java", PicUploadSuccessRunnable.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$31$1", "", "", "", "void"), 2750);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(tracePoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            this.callback.fragment.updateSendStatus(this.message.getUniqueId(), this.message.getMessageId(), this.message.getContent());
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
