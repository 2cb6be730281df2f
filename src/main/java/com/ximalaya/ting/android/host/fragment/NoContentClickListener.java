/*
 * Forwards clicks toward the fragment's onNoContentButtonClick. onClick builds an AspectJ join
 * point for the click, reports it to PluginAgent and hands an ImageClickClosure holding listener,
 * view and join point to LambdaViewClickAspectJ. handleNoContentClick passes the clicked view on
 * to onNoContentButtonClick.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class NoContentClickListener implements View.OnClickListener {

    final BaseFragment2 fragment;

    NoContentClickListener(BaseFragment2 baseFragment2) {
        this.fragment = baseFragment2;
    }

    public void onClick(View view2) {
        try {
            JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(clickPoint, this, this, view2);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new ImageClickClosure(new Object[]{this, view2, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The original throwable escapes unwrapped, with its type and stack trace intact, even
            // when it is a checked exception.
            throw rethrow(thrown);
        }
    }

    static final void handleNoContentClick(NoContentClickListener noContentClickListener, View view2, JoinPoint jP) {
        noContentClickListener.fragment.onNoContentButtonClick(view2);
    }

    private static JoinPoint.StaticPart clickPoint = null;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory jx = new org.aspectj.runtime.reflect.Factory("BaseFragment2.java", NoContentClickListener.class);
        clickPoint = jx.makeSJP("method-execution", jx.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.BaseFragment2$4", "android.view.View", "v", "", "void"), 500);
    }

    static {
        // Sets clickPoint once per class load; this block must follow the field's null
        // initializer, which runs first in textual order.
        initJoinPoints();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
