/*
 * Runnable that uploads a list of image paths through ActImageController, with the CPU monitor
 * aspect notified around the work.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;

class ImageListRunnable implements Runnable {
    /**
     * Join-point descriptor built once at class load and reused for every run.
     */
    private static JoinPoint.StaticPart runPoint = null;
    final ActImageController imageController;
    final List imagePaths;

    static {
        initJoinPoints();
    }

    ImageListRunnable(ActImageController imageController, List imagePaths) {
        this.imageController = imageController;
        this.imagePaths = imagePaths;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActImageController.java", ImageListRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.ActImageController$3", "", "", "", "void"), 165);
    }

    /**
     * afterRun sits in finally, so the monitor is told the run ended even when uploadImages
     * throws.
     */
    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(runPoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            imageController.uploadImages(imagePaths);
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
