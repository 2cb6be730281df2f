package com.ximalaya.ting.android.host.fragment.photo;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

final class CropClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SelectAndCropFragment fragment;

    CropClickListener(SelectAndCropFragment fragment) {
        this.fragment = fragment;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        j.b.b.b.e_2 factory = new j.b.b.b.e_2("SelectAndCropFragment.java", com.ximalaya.ting.android.host.fragment.photo.CropClickListener.class);
        clickJoinPoint = factory.b("method-execution", factory.b("1", "onClick", "com.ximalaya.ting.android.host.fragment.photo.SelectAndCropFragment$1", "android.view.View", "v", "", "void"), 50);
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = j.b.b.b.e_2.a(clickJoinPoint, this, this, v);

        try {
            // PluginAgent sees the click first. The crop then starts inside LambdaViewClickAspectJ
            // through the closure.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CropClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleCropClick(CropClickListener listener, View view, JoinPoint joinPoint) {
        // Reopens the crop page for the current selection, which must not be empty.
        listener.fragment.bindClickListeners();
    }

    // rethrows any throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
