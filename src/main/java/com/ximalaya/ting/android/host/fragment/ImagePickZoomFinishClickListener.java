/*
 * Handles the finish click in the image zoom fragment. onClick reports the click to PluginAgent,
 * then passes it to LambdaViewClickAspectJ wrapped in an ImageMultiPickZoomOtherClickClosure built
 * from this listener, the view and the join point. handleFinishClick marks finishRequested on the
 * fragment and then closes the fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImagePickZoomFinishClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer; every click creates a new join point from this shared
     * part.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final ImagePickZoomFragment fragment;

    static {
        initJoinPoint();
    }

    ImagePickZoomFinishClickListener(ImagePickZoomFragment outer) {
        fragment = outer;
    }

    private static void initJoinPoint() {
        Factory factory;
        staticPart = (factory = new Factory("ImagePickZoomFragment.java", ImagePickZoomFinishClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.ImagePickZoomFragment$1",
                "android.view.View", "v", "", "void"), 92);
    }

    // The click body runs through the tracing aspects via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The slot order here is listener, view, join point, and the closure reads its state
            // in that order.
            Object[] args = {this, v, point};
            clickAspect.onClick(new ImageMultiPickZoomOtherClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleFinishClick(ImagePickZoomFinishClickListener listener, View v, JoinPoint point) {
        // Set first so that the flag is already true while finishFragment runs.
        listener.fragment.finishRequested = true;
        listener.fragment.finishFragment();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type is never reached; it only lets the caller write throw rethrow(...).
        throw (T) thrown;
    }
}
