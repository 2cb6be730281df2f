/*
 * Rescales a tag bitmap to targetSize height with UIStateUtil.scaleBitmapHeight. It passes the
 * result, wrapped in a TagBitmapPostRunnable, to ThreadUtil.postToMain, and that runnable later
 * calls callback.onSuccess with it. Both runnables report their work to CpuAspect through
 * beforeRun and afterRun.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagBitmapProcessRunnable implements Runnable {
    final LiveChatTagsView tagsView;
    final Bitmap bitmap;
    final int targetSize;
    final IDataCallBack callback;
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        preInitJoinPoints();
    }

    TagBitmapProcessRunnable(LiveChatTagsView tagsView, Bitmap bitmap, int targetSize, IDataCallBack callback) {
        this.tagsView = tagsView;
        this.bitmap = bitmap;
        this.targetSize = targetSize;
        this.callback = callback;
    }

    /**
     * Builds the static join-point descriptor once, from the static initializer, so each run only
     * has to create the per-call join point from it.
     */
    private static void preInitJoinPoints() {
        Factory factory = new Factory("LiveChatTagsView.java", TagBitmapProcessRunnable.class);
        TagBitmapProcessRunnable.joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.view.LiveChatTagsView$4", "", "", "", "void"), 420);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(TagBitmapProcessRunnable.joinPointStaticPart, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            Bitmap scaledBitmap = UIStateUtil.scaleBitmapHeight(bitmap, targetSize);
            // The posted runnable keeps this instance as owner, which is how it reaches callback.
            ThreadUtil.postToMain(new TagBitmapPostRunnable(this, scaledBitmap));
        } finally {
            // Placed in finally so the end of the run is reported even if scaling or posting
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
