/*
 * Handles taps on an image item through AspectJ tracing. onClick builds a join point, reports it
 * to PluginAgent, then hands a closure to the around advice of LambdaViewClickAspectJ; that
 * closure's run leads to handleClick. handleClick starts the item's exit animation unless a
 * transition is still playing.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.view.View;

import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageItemClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every listener instance; each click makes
     * its own JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final ImageItemView itemView;

    static {
        initStaticParts();
    }

    ImageItemClickListener(ImageItemView itemView) {
        this.itemView = itemView;
    }

    // join point for the click trace aspects
    private static void initStaticParts() {
        Factory factory = new Factory("ImageItemView.java", ImageItemClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.feed.imageviewer.view.ImageItemView$1",
                        "android.view.View", "v", "", "void"), 135);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order here must match the indices read in ImageItemClickClosure.run: listener,
            // view, join point.
            Object[] state = {this, v, jp};
            clickAspect.onClick(new ImageItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown as it is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(ImageItemClickListener imageItemClickListener, View view, JoinPoint jp) {
        // Clicks during a running transition are dropped, so an exit animation can't start on top
        // of another animation.
        if (TransitionMagic.hasPlayingViews()) {
            return;
        }
        imageItemClickListener.itemView.startExitAnimation();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
