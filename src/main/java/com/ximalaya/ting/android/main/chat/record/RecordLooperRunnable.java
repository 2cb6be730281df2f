/*
 * Runs the body of the recording worker thread. It creates a looper for the current thread,
 * publishes a RecordHandler bound to that looper on the dialog, then blocks in the message loop
 * until a stop message or the destroyed flag quits it. CpuAspect before and after run callbacks
 * bracket the whole run, with the after call in finally.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.os.Looper;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class RecordLooperRunnable implements Runnable {
    private static org.aspectj.lang.JoinPoint.StaticPart tracePoint = null;
    final RecordDialog dialog;

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory factory = new Factory("RecordDialog.java", RecordLooperRunnable.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.record.RecordDialog$1", "", "", "", "void"), 76);
    }

    RecordLooperRunnable(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        JoinPoint expression_run = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(expression_run);
            // This must run before myLooper. Prepare throws if the thread already has a looper, so
            // this runnable needs a thread of its own.
            Looper.prepare();
            this.dialog.handler = new RecordHandler(this, Looper.myLooper());
            // The surface was destroyed before the handler was set, so no stop message will come.
            if (this.dialog.destroyed) {
                Looper.myLooper().quit();
            }
            // Blocks until the looper quits; if quit was already called above, it returns at once.
            Looper.loop();
        } finally {
            CpuAspect.getInstance().afterRun(expression_run);
        }
    }
}
