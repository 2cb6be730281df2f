/*
 * Sets the fragment's progress text to the upload-succeeded message inside a CPU monitor beforeRun
 * and afterRun bracket, using a join point made for each run.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadSuccessRunnable implements Runnable {

    final CoverUploadCallback owner;
    private static JoinPoint.StaticPart staticPart = null;
    static{
        initJoinPoint();
    }
    private static void initJoinPoint(){
        Factory factory = new Factory("PublishVideoFragment.java",UploadSuccessRunnable.class);
        staticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1","run","com.ximalaya.friend.video.fragment.PublishVideoFragment$3$1$2","","","","void"),211);
    }
    UploadSuccessRunnable(CoverUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A fresh join point is made for each run from the class-wide static part set by the
        // static initializer.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            owner.clickHandler.fragment.progressView.setText("上传成功");
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
