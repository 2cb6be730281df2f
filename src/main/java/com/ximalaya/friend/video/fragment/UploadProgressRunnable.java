/*
 * Writes an upload percentage into the fragment's progress text, bracketing the work with the CPU
 * monitor's beforeRun and afterRun calls around a join point made for each run.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadProgressRunnable implements Runnable {

    final CoverUploadCallback owner;
    private static JoinPoint.StaticPart staticPart;
    final int percent;
    UploadProgressRunnable(CoverUploadCallback owner, int percent) {
        this.owner = owner;
        this.percent = percent;
    }
    static{
        initJoinPoint();
    }
    private static void initJoinPoint(){
        Factory factory = new Factory("PublishVideoFragment.java",UploadProgressRunnable.class);
        staticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1","run","com.ximalaya.friend.video.fragment.PublishVideoFragment$3$1$1","","","","void"),196);
    }
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Zero shows "上传中  ..." (uploading ...) instead of a number; for example 75 gives "上传中
            // 75%".
            if (percent == 0) {
                owner.clickHandler.fragment.progressView.setText("上传中  ...");
            } else {
                owner.clickHandler.fragment.progressView.setText("上传中 " + percent + "%");
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
