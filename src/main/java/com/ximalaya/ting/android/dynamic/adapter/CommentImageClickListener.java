/*
 * Opens the image preview for one comment image when it is clicked, after passing the click
 * through AspectJ tracking. onClick builds a join point from the static part prepared at class
 * load and reports it to PluginAgent. It then packs this listener, the view and the join point
 * into an ImageClickClosure and hands that to LambdaViewClickAspectJ. The preview call itself is
 * in handleClick_aroundBody1, which the closure invokes.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentImageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final DynamicContentAdapter adapter;
    final ImageViewerManager imageHolder;
    final int position;

    static {
        // Runs once at class load, so clickStaticPart is set before any onClick builds a join
        // point from it.
        initJoinPoints();
    }

    CommentImageClickListener(DynamicContentAdapter adapter, ImageViewerManager imageHolder, int position) {
        this.adapter = adapter;
        this.imageHolder = imageHolder;
        this.position = position;
    }

    // Static join point describing the execution of onClick(View)
    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicContentAdapter.java", CommentImageClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapter$4",
                        "android.view.View", "v", "", "void"), 309);
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener is passed as both this and target, and the clicked view is the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The preview opens only if the aspect runs this closure. ImageClickClosure casts the
            // array back in this order: listener, view, join point.
            lambdaAspect.onClick(new ImageClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspects leave unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    // Click body, invoked through the click aspect
    static final void handleClick_aroundBody1(CommentImageClickListener listener, View view, JoinPoint joinPoint) {
        // position is final and was fixed at construction, so the preview opens the image this
        // listener was bound to.
        listener.imageHolder.startPreview(listener.position);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast does nothing at run time and the original throwable
        // propagates as is.
        throw (T) thrown;
    }
}
