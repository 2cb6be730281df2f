/*
 * Applies a successful picture send to the talk view between CPU-monitor calls. It calls
 * beforeRun, then updateSendStatus with values read from the message, then afterRun in a finally
 * block, so the monitor is closed even if the update throws.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Runs on the UI thread after SendNewPicMsgCallback.onSuccess. It passes the message's unique id,
 * server message id and content to updateSendStatus.
 */
class PicSendSuccessRunnable implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;
    final SendNewPicMsgCallback callback;
    /**
     * The message is read only when run executes, so updateSendStatus gets the unique id, message
     * id and content as they are at that moment.
     */
    final IMMessage message;

    PicSendSuccessRunnable(SendNewPicMsgCallback sendNewPicMsgCallback, IMMessage iMMessage) {
        this.callback = sendNewPicMsgCallback;
        this.message = iMMessage;
    }

    static {
        // Built once when the class loads and shared by every instance.
        Factory factory = new Factory("TalkViewFragment.java", PicSendSuccessRunnable.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$30$3", "", "", "", "void"), 2533);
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
