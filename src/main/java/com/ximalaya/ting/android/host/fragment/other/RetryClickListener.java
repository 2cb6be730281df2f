/*
 * Does the same work as ReloadClickListener: retryLoad sets LOADING and then calls loadData on the
 * fragment. onClick reports the click to PluginAgent. It then hands LambdaViewClickAspectJ a
 * RetryNetworkClosure holding this listener, the view and the join point.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RetryClickListener implements View.OnClickListener {
    /**
     * Shared static part, initialized in the static block before the first click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final BaseLoadDialogFragment fragment;

   RetryClickListener(BaseLoadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The join point parameter is unused; LOADING is set first, then the reload is requested, so a
     * state that loadData reports is not replaced.
     */
    static final void retryLoad(RetryClickListener retryClickListener, View v, JoinPoint joinPoint) {
        retryClickListener.fragment.onPageLoadingCompleted(BaseLoadDialogFragment.PageState.LOADING);
        retryClickListener.fragment.loadData();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseLoadDialogFragment.java", RetryClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment$3", "android.view.View", "v", "", "void"), 250);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new RetryNetworkClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The advice's throwables, checked ones included, leave onClick unchanged.
            throw rethrow(throwable);
        }
    }

    // passes the advice's checked throwables through unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
