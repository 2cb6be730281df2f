/*
 * Starts an upload of the publish fragment's data when its cover view is clicked. Each click is
 * reported to PluginAgent, and then a CoverClickClosure goes to LambdaViewClickAspectJ. The
 * closure runs handleCoverClick, which builds an UploadShortVideoTask, attaches a
 * CoverUploadCallback and starts the task.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;

import com.ximalaya.friend.video.upload.UploadShortVideoTask;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PublishCoverClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart staticPart;
    final PublishVideoFragment fragment;

    static {
        initStaticPart();
    }

    PublishCoverClickListener(PublishVideoFragment vFragment) {
        fragment = vFragment;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("PublishVideoFragment.java", PublishCoverClickListener.class);
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.ximalaya.friend.video.fragment.PublishVideoFragment$3", "android.view.View", "v", "", "void"), 180);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CoverClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));

        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    static final void handleCoverClick(PublishCoverClickListener factory, View view, JoinPoint joinPoint) {
        // Clicks the helper rejects return without starting anything.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        //上传文件//发布的数据
        UploadShortVideoTask task = new UploadShortVideoTask(factory.fragment.publishParams, factory.fragment.mContext);
        // The callback keeps this listener, and its runnables reach the fragment through it.
        task.setCallback(new CoverUploadCallback(factory));
        task.start();
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
