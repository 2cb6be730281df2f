/*
 * Click listener that does not act directly. It builds an AspectJ join point for the click and
 * reports it to PluginAgent's aspect, then passes the lambda-click aspect an EmptyClickClosure
 * whose run calls emptyClick. emptyClick has an empty body. The static part of the join point is
 * built once when the class loads.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void onClick(final View v) {
        try {
            // The state array order this, v, joinPoint must match the casts in
            // EmptyClickClosure.run.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new EmptyClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void emptyClick(EmptyClickListener emptyClickListener, View v, JoinPoint joinPoint) {

    }

    // Rethrows any throwable from the aspect without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is never checked and the original Throwable, checked or not,
        // propagates as is. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    static {
        // Runs once at class load, so clickJoinPoint is set before makeJP reads it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jp = new Factory("EmotionSelector.java", EmptyClickListener.class);
        clickJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$21", "android.view.View", "v", "", "void"), 1445);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    final EmotionSelector emotionSelector;
}
