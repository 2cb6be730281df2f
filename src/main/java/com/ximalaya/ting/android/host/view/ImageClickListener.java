/*
 * Click listener for an ImageViewer image page. A click is reported to PluginAgent, then handed to
 * LambdaViewClickAspectJ wrapped in a ViewAroundClosure. handleClick closes the viewer through the
 * adapter. Anything thrown along the way is rethrown unchanged.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ImageViewer.ImagePagerAdapter imageAdapter;

    static {
        initStaticPart();
    }

    ImageClickListener(ImageViewer.ImagePagerAdapter imagePagerAdapter) {
        this.imageAdapter = imagePagerAdapter;
    }

    /**
     * Builds the static method-execution join point describing onClick, shared by every click.
     */
    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("ImageViewer.java", ImageClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.ImageViewer$ImageAdapter$1",
                "android.view.View", "v", "", "void"), 821);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The closure state holds the listener, the view and the join point in the same order
            // as handleClick's parameters.
            Object[] closureState = {this, v, point};
            clickAspect.onClick(new ViewAroundClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only dismisses the viewer; the view and join point are not used.
     */
    static final void handleClick(ImageClickListener listener, View v, JoinPoint point) {
        listener.imageAdapter.viewer.dismiss();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave onClick as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
