/*
 * Handles messages on the recording looper thread. Message 1 flags the RecordDialog, reached
 * through the runner, as destroyed and quits this thread's looper, which lets Looper.loop in
 * RecordLooperRunnable return. Every other message goes to the default Handler behavior. CpuAspect
 * before and after callbacks wrap each dispatch.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class RecordHandler extends Handler {
    private static org.aspectj.lang.JoinPoint.StaticPart tracePoint = null;
    static {
        initTracePoints();
    }
    final RecordLooperRunnable runner;

    private static void initTracePoints() {
        Factory factory = new Factory("RecordDialog.java", RecordHandler.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.main.chat.record.RecordDialog$1$1", "android.os.Message", "msg", "", "void"), 83);
    }

    RecordHandler(RecordLooperRunnable runner, Looper looper) {
        super(looper);
        this.runner = runner;
    }

    @Override
    public void handleMessage(Message msg) {
        // A join point is built for each message from the shared static part, so CpuAspect sees
        // this handler and the message. The after callback runs in finally even if handling
        // throws.
        JoinPoint expression_handleMessage = Factory.makeJP(tracePoint, this, this, msg);
        try {
            CpuAspect.getInstance().beforeHandleMessage(expression_handleMessage);
            if (msg.what != 1) {
                super.handleMessage(msg);
                return;
            }
            // Message 1 marks the dialog as destroyed and ends this looper thread
            this.runner.dialog.destroyed = true;
            // Quitting ends the loop started by the runner and drops any messages still queued.
            if (Looper.myLooper() != null) {
                Looper.myLooper().quit();
            }
        } finally {
            CpuAspect.getInstance().afterHandleMessage(expression_handleMessage);
        }
    }
}
