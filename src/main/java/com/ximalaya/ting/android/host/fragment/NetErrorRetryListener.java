/*
 * Triggers a reload on click: onClick turns the click into an AspectJ join point, reports it to
 * PluginAgent and passes a NetErrorRetryClosure holding listener, view and join point to
 * LambdaViewClickAspectJ. When that closure runs, completeAndReload sets the page to LOADING and
 * calls the fragment's loadData.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class NetErrorRetryListener implements View.OnClickListener {

    final BaseFragment2 fragment;

    NetErrorRetryListener(BaseFragment2 baseFragment2) {
        this.fragment = baseFragment2;
    }

    public void onClick(View view2) {
        try {
            JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(clickPoint, this, this, view2);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new NetErrorRetryClosure(new Object[]{this, view2, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throws the caught throwable as is, checked or not; the RuntimeException return type
            // only lets the call sit after throw.
            throw rethrow(thrown);
        }
    }

    static final void completeAndReload(NetErrorRetryListener listener, View view2, JoinPoint joinPoint) {
        listener.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        listener.fragment.loadData();
    }

    private static JoinPoint.StaticPart clickPoint = null;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory jx = new org.aspectj.runtime.reflect.Factory("BaseFragment2.java", NetErrorRetryListener.class);
        clickPoint = jx.makeSJP("method-execution", jx.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.BaseFragment2$7", "android.view.View", "v", "", "void"), 637);
    }

    static {
        // Keep this block after the clickPoint field: static initializers run top to bottom, so
        // placed earlier its value would be overwritten with null.
        initJoinPoints();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
