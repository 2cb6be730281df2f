/*
 * Click listener for the photo action. onClick wraps the click in an AspectJ join point, reports
 * it to PluginAgent's aspect and hands a ChooseImageActionClosure to the lambda-click aspect.
 * photoClick forwards to the selector's more-action listener's photo callback when one is set. The
 * static part of the join point is built once in the static initializer.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoClickListener implements View.OnClickListener {
    PhotoClickListener(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void onClick(final View v) {
        try {
            // The join point is created and reported to PluginAgent before the closure is passed
            // on.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new ChooseImageActionClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from either aspect leaves onClick unchanged.
            throw rethrow(throwable);
        }
    }

    static final void photoClick(PhotoClickListener photoClickListener, View v, JoinPoint joinPoint) {
        // With no more-action listener set, the click does nothing.
        if (photoClickListener.emotionSelector.iMoreActionListener != null) {
            photoClickListener.emotionSelector.iMoreActionListener.photo();
        }
    }

    // Rethrows any throwable from the aspect without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased T converts nothing, and no value is ever returned; the declared
        // return type only allows throw rethrow(...) at the call site.
        throw (T) thrown;
    }

    static {
        // Runs once at class load, before any onClick can read clickJoinPoint.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jp = new Factory("EmotionSelector.java", PhotoClickListener.class);
        clickJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$19", "android.view.View", "v", "", "void"), 1425);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    final EmotionSelector emotionSelector;
}
