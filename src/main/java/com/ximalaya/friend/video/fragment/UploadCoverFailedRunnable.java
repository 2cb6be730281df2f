/*
 * Writes a fixed upload-failure status text into the publish fragment's progressView, which it
 * reaches through the owning callback's clickHandler.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadCoverFailedRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;
    /**
     * Callback this runnable was created with; only its clickHandler.fragment is read.
     */
    final CoverUploadCallback owner;

    static {
        initStaticPart();
    }

    UploadCoverFailedRunnable(CoverUploadCallback coverUploadCallback) {
        owner = coverUploadCallback;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("PublishVideoFragment.java", UploadCoverFailedRunnable.class);
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "run", "com.ximalaya.friend.video.fragment.PublishVideoFragment$3$1$6", "", "", "", "void"), 261);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // CoverUploadCallback posts this runnable with ThreadUtil.postToMain, so the view is
            // updated on the main thread.
            owner.clickHandler.fragment.progressView.setText("上传封面失败");
        } finally {
            // Pairs with beforeRun even when setText throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
