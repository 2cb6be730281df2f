/*
 * Finishes the owning SelectAndCropFragment on the main thread after a successful crop, reaching
 * it through the callback's fragment field. CpuAspect.beforeRun and afterRun bracket the run using
 * a join point built from a static part made once at class load.
 */
package com.ximalaya.ting.android.host.fragment.photo;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

final class FinishFragmentRunnable implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;

    final CropCallback callback;

    FinishFragmentRunnable(CropCallback callback) {
        this.callback = callback;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SelectAndCropFragment.java", com.ximalaya.ting.android.host.fragment.photo.FinishFragmentRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.fragment.photo.SelectAndCropFragment$2$1", "", "", "", "void"), 83);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(runJoinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.callback.fragment.finishFragment();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }

}
