/*
 * Delivers an already scaled tag bitmap to the IDataCallBack held by the TagBitmapProcessRunnable
 * that created it; that runnable hands instances to ThreadUtil.postToMain. Each run is reported to
 * CpuAspect through an AspectJ join point whose static part is built once, when the class loads.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagBitmapPostRunnable implements Runnable {
    final Bitmap bitmap;
    final TagBitmapProcessRunnable owner;
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        preInitJoinPoints();
    }

    TagBitmapPostRunnable(TagBitmapProcessRunnable owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    private static void preInitJoinPoints() {
        Factory factory = new Factory("LiveChatTagsView.java", TagBitmapPostRunnable.class);
        TagBitmapPostRunnable.joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.view.LiveChatTagsView$4$1", "", "", "", "void"), 424);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(TagBitmapPostRunnable.joinPointStaticPart, this, this);

        // afterRun sits in finally so CpuAspect sees the end of the run even when onSuccess
        // throws.
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            owner.callback.onSuccess(bitmap);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
