/*
 * Opens a full-screen ImageViewer over a list of image URLs when a view is clicked, with the click
 * routed through tracing aspects. onClick builds a join point from the static part prepared in the
 * class initializer and hands it to PluginAgent. It then gives LambdaViewClickAspectJ an
 * ImageViewerShowClosure, whose run calls showImageViewer_aroundBody0. That method creates the
 * viewer with DynamicContainerView's context, shows it with that view as anchor, and tells
 * viewListener, if one is set.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.view.View;

import com.ximalaya.ting.android.host.view.ImageViewer;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageViewerClickListener implements View.OnClickListener {
    /**
     * Set once by ajc$preClinit from the static initializer; onClick needs it set to build each
     * join point.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final List val$items;
    final DynamicContainerView this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("DynamicContainerView.java", ImageViewerClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.DynamicContainerView$7", "android.view.View", "v", "", "void"), 442);
    }

    static {
        ajc$preClinit();
    }

    ImageViewerClickListener(DynamicContainerView dynamicContainerView, List list) {
        this.this$0 = dynamicContainerView;
        this.val$items = list;
    }

    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            // The closure is the only path shown to showImageViewer_aroundBody0, so the viewer
            // opens only if the aspect runs it. The state array order must match the casts in
            // ImageViewerShowClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new ImageViewerShowClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Nothing is swallowed: a failure in either aspect or in the viewer reaches onClick's
            // caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void showImageViewer_aroundBody0(ImageViewerClickListener imageViewerClickListener, View v, JoinPoint jp) {
        ImageViewer imageViewer = new ImageViewer(imageViewerClickListener.this$0.getContext());
        imageViewer.setImageUrls(imageViewerClickListener.val$items);
        imageViewer.setFullscreen(true);
        imageViewer.showPopup(0, imageViewerClickListener.this$0);
        // viewListener is told only after showPopup has been called, and is skipped when null.
        if (imageViewerClickListener.this$0.viewListener != null) {
            imageViewerClickListener.this$0.viewListener.onImageViewerShown();
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
