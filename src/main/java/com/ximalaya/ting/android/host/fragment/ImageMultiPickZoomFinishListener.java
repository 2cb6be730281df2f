/*
 * Click listener that finishes the zoom fragment and marks the finish as requested, routed through
 * two click aspects. onClick builds a join point for this onClick execution and reports it to
 * PluginAgent. It then passes an ImageMultiPickZoomFinishClosure to LambdaViewClickAspectJ's
 * around advice. The closure calls handleFinishClick when proceeded, and any Throwable from these
 * calls is rethrown without wrapping.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageMultiPickZoomFinishListener implements View.OnClickListener {
    final ImageMultiPickZoomFragment fragment;
    /**
     * The static block sits below this declaration so that the null initializer runs before the
     * assignment, not after it.
     */
    private static JoinPoint.StaticPart clickJoinPointPart = null;

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory factory = new Factory("ImageMultiPickZoomFragment.java", ImageMultiPickZoomFinishListener.class);
        clickJoinPointPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.ImageMultiPickZoomFragment$2", "android.view.View", "v", "", "void"), 124);
    }

    ImageMultiPickZoomFinishListener(ImageMultiPickZoomFragment fragment2) {
        this.fragment = fragment2;
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(clickJoinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new ImageMultiPickZoomFinishClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Acts only when OneClickHelper accepts the click and mCallbackFinish is set.
     */
    static final void handleFinishClick(ImageMultiPickZoomFinishListener _this, View v, JoinPoint joinPoint) {
        if (com.ximalaya.ting.android.framework.util.OneClickHelper.getInstance().onClick(v) && _this.fragment.mCallbackFinish != null) {
            // Set before finish() is called, so the flag is already true while finish runs; the
            // close listener takes the same finish path without setting it.
            _this.fragment.finishRequested = true;
            _this.fragment.finish();
        }
    }

    // 不声明地重新抛出 around 通知可能抛出的 Throwable
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
