/*
 * Click listener for closing the zoom fragment, routed through two click aspects. onClick builds a
 * join point for this onClick execution and reports it to PluginAgent. It then hands an
 * ImageMultiPickZoomClickClosure to LambdaViewClickAspectJ's around advice, and handleClick runs
 * only when the closure is proceeded. Anything thrown along that path is rethrown unchanged.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageMultiPickZoomCloseListener implements View.OnClickListener {
    final ImageMultiPickZoomFragment fragment;
    /**
     * Set by the static block, which has to follow this declaration because the null initializer
     * runs first in textual order.
     */
    private static JoinPoint.StaticPart clickJoinPointPart = null;

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory factory = new Factory("ImageMultiPickZoomFragment.java", ImageMultiPickZoomCloseListener.class);
        clickJoinPointPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.ImageMultiPickZoomFragment$1", "android.view.View", "v", "", "void"), 107);
    }

    ImageMultiPickZoomCloseListener(ImageMultiPickZoomFragment fragment2) {
        this.fragment = fragment2;
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(clickJoinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new ImageMultiPickZoomClickClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Finishes the zoom fragment only when OneClickHelper accepts the click and mCallbackFinish is
     * set; unlike the finish listener, it leaves finishRequested untouched.
     */
    static final void handleClick(ImageMultiPickZoomCloseListener _this, View v, JoinPoint joinPoint) {
        if (com.ximalaya.ting.android.framework.util.OneClickHelper.getInstance().onClick(v) && _this.fragment.mCallbackFinish != null) {
            _this.fragment.finish();
        }
    }

    // 不声明地重新抛出 around 通知可能抛出的 Throwable
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
