/*
 * Opens the image viewer preview when a comment view in CommentDetailFragment is clicked. onClick
 * makes a join point from the static part prepared once at class load and reports it to
 * PluginAgent. It then hands a CommentClickClosure to LambdaViewClickAspectJ, which resumes the
 * click into handleCommentClick.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentClickListener implements View.OnClickListener {

    // Static join point of onClick(View), used by the click tracing aspects
    private static JoinPoint.StaticPart staticPart = null;

    /**
     * Image viewer manager that runs the preview. handleCommentClick reads only this field, not
     * the fragment.
     */
    final com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager callback;
    final CommentDetailFragment fragment;

    static {
        initStaticPart();
    }

    CommentClickListener(CommentDetailFragment fragment, com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    private static void initStaticPart() {
        // Built once; every click reuses it and adds only this listener and the view in a fresh
        // join point.
        Factory factory = new Factory("CommentDetailFragment.java", CommentClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.content.CommentDetailFragment$11",
                        "android.view.View", "v", "", "void"), 527);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf()
                    .onClick(new CommentClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from either aspect propagate unchanged, including checked ones onClick
            // does not declare.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleCommentClick(CommentClickListener commentClickListener, View v, JoinPoint joinPoint) {
        // The preview always starts at index 0, whichever view was clicked.
        commentClickListener.callback.startPreview(0);
    }

    // Rethrows a throwable from the around advice without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
