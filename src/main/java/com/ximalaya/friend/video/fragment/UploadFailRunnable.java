/*
 * Sets the fragment's progress text to the upload-failed message, which asks the user to tap to
 * upload again, inside a CPU monitor beforeRun and afterRun bracket.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadFailRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;
    final CoverUploadCallback owner;
    static{
        initJoinPoint();
    }
    private static void initJoinPoint(){
        Factory factory = new Factory("PublishVideoFragment.java",UploadFailRunnable.class);
        staticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1","run","com.ximalaya.friend.video.fragment.PublishVideoFragment$3$1$3","","","","void"),224);
    }
    UploadFailRunnable(CoverUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A fresh join point is made for each run from the class-wide static part set by the
        // static initializer.
        JoinPoint mJoinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(mJoinPoint);
            owner.clickHandler.fragment.progressView.setText("上传失败，点击重新上传");
        } finally {
            CpuAspect.getInstance().afterRun(mJoinPoint);
        }
    }
}
