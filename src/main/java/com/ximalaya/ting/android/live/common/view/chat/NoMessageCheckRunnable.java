/*
 * Runnable that decides whether to keep waiting for more messages or to flush the buffered ones to
 * the UI, using a retry counter stored on the message handler.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class NoMessageCheckRunnable implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final MessageHandler messageHandler;

    static {
        initStaticParts();
    }

    NoMessageCheckRunnable(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MessageHandler.java", NoMessageCheckRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.MessageHandler$1", "", "", "", "void"), 47);
    }

    // Keeps delaying for a few rounds while messages arrive quickly, then flushes them to the list.
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            long duration = messageHandler.getTimeSinceLastAdd();
            // count is incremented before the comparison on every run, so a delay happens only
            // when it was 0 to 4. On the sixth quick run count is 5, the test fails, and the flush
            // resets it to 0. A gap over 500 since the last add flushes at once and resets the
            // counter too.
            if (messageHandler.count++ < 5 && duration <= 500) {
                messageHandler.delayPostLastMsg();
            } else {
                messageHandler.log("s8 mCheckNoMessageRunnable run, so long no message" + duration);
                messageHandler.count = 0;
                messageHandler.addAllMessageToUI();
            }
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
