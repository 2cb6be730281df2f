/*
 * Delivers a file's absolute path to an IDataCallBack success handler as a Runnable. The call is
 * wrapped between CpuAspect beforeRun and afterRun hooks, using an AspectJ join point whose static
 * part is built once per class.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SuccessCallbackRunnable implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final Mp4BackgroundHelper helper;
    final IDataCallBack callback;
    final File file;

    static {
        initStaticParts();
    }

    SuccessCallbackRunnable(Mp4BackgroundHelper helper, IDataCallBack callback,File file) {
        this.helper = helper;
        this.callback = callback;
        this.file = file;
    }

    private static void initStaticParts() {
        Factory factory;
        runStaticPart = (factory = new Factory("Mp4BackgroundHelper.java", SuccessCallbackRunnable.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.utils.mp4background.Mp4BackgroundHelper$4",
                "", "", "", "void"), 98);
    }

    @Override
    public void run() {
        // Each run gets a fresh join point, with this as both the executing and target object,
        // built on the shared static part.
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            callback.onSuccess(file.getAbsolutePath());
        } finally {
            // afterRun sits in finally so it is reached even when onSuccess throws; the exception
            // still propagates to the caller.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
