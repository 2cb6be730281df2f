/*
 * Runnable that logs the time since the last message was added and then flushes the message
 * handler's pending messages to the chat UI. CPU-monitor hooks bracket the work so its run time
 * can be measured.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class AddMessageToListRunnable implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final MessageHandler messageHandler;

    static {
        initStaticParts();
    }

    AddMessageToListRunnable(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Builds the static join-point descriptor once per class load, and run passes it to the CPU
     * aspect on every call.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("MessageHandler.java", AddMessageToListRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.MessageHandler$2", "", "", "", "void"), 68);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            messageHandler.log("s9 mAddMessageToListRunnable run " + messageHandler.getTimeSinceLastAdd());
            messageHandler.addAllMessageToUI();
        } finally {
            // afterRun sits in finally so the monitor's measurement is closed even when
            // addAllMessageToUI throws.
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
