/*
 * Passes clicks on to the fragment's onNoContentButtonClick by way of AspectJ: onClick wraps the
 * click in a join point, reports it to PluginAgent and gives LambdaViewClickAspectJ a
 * NoContentImageClickClosure, which runs handleNoContentClick with the listener, view and join
 * point it holds.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class NoContentImageClickListener implements View.OnClickListener {

    final BaseFragment2 fragment;

    NoContentImageClickListener(BaseFragment2 baseFragment2) {
        this.fragment = baseFragment2;
    }

    public void onClick(View view2) {
        try {
            JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(clickPoint, this, this, view2);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new NoContentImageClickClosure(new Object[]{this, view2, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Propagates any failure unchanged; checked throwables pass through without being
            // declared or wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Called from NoContentImageClickClosure with the packed state. The join point is not used.
     */
    static final void handleNoContentClick(NoContentImageClickListener listener, View view2, JoinPoint joinPoint) {
        listener.fragment.onNoContentButtonClick(view2);
    }

    private static JoinPoint.StaticPart clickPoint = null;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory jx = new org.aspectj.runtime.reflect.Factory("BaseFragment2.java", NoContentImageClickListener.class);
        // The static part describes a public void onClick(View v) execution and is shared by every
        // join point this class creates.
        clickPoint = jx.makeSJP("method-execution", jx.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.BaseFragment2$5", "android.view.View", "v", "", "void"), 508);
    }

    static {
        // Runs after the null initializer above, so this assignment is the one that sticks.
        initJoinPoints();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
