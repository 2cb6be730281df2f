/*
 * Handles taps on the photo picker's complete button. Each click builds an AspectJ join point,
 * reports it to PluginAgent, then gives a CropClickClosure to LambdaViewClickAspectJ. When that
 * aspect proceeds, the closure calls handleCropClick, which starts cropping the fragment's first
 * selected photo.
 */
package com.ximalaya.ting.android.host.fragment.photo;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

final class CropClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SelectAndCropFragment fragment;

    CropClickListener(SelectAndCropFragment fragment) {
        this.fragment = fragment;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SelectAndCropFragment.java", com.ximalaya.ting.android.host.fragment.photo.CropClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.photo.SelectAndCropFragment$1", "android.view.View", "v", "", "void"), 50);
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);

        try {
            // PluginAgent sees the click before the aspect that runs the crop.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CropClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleCropClick(CropClickListener listener, View view, JoinPoint joinPoint) {
        // Needs a non-empty selection, because bindClickListeners reads the first selected item.
        listener.fragment.bindClickListeners();
    }

    // rethrows any throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
