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
        j.b.b.b.e_2 factory = new j.b.b.b.e_2("SelectAndCropFragment.java", com.ximalaya.ting.android.host.fragment.photo.FinishFragmentRunnable.class);
        runJoinPoint = factory.b("method-execution", factory.b("1", "run", "com.ximalaya.ting.android.host.fragment.photo.SelectAndCropFragment$2$1", "", "", "", "void"), 83);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = j.b.b.b.e_2.a(runJoinPoint, this, this);

        try {
            // afterRun sits in finally, so each beforeRun stays paired with it even if
            // finishFragment throws.
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.callback.fragment.finishFragment();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }

}
