/*
 * Listens for clicks on the empty-content view of a BaseLoadDialogFragment and forwards them to
 * the fragment's onNoContentButtonClick, the same target EmptyPageClickListener uses. Each click
 * is first reported to PluginAgent as a join point. It is then passed to LambdaViewClickAspectJ
 * advice inside a NoContentClickClosure. onClick never calls the fragment itself; the call runs
 * only through that closure.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 内容为空click事件监听
 */
class NoContentClickListener implements View.OnClickListener {
    /**
     * Built once by the static block; all instances share it, and makeJP reads it on each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final BaseLoadDialogFragment fragment;

    NoContentClickListener(BaseLoadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The join point parameter is unused; only the listener's fragment and the view matter.
     */
    static final void handleNoContentClick(NoContentClickListener noContentClickListener, View v, JoinPoint joinPoint) {
        noContentClickListener.fragment.onNoContentButtonClick(v);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseLoadDialogFragment.java", NoContentClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment$5", "android.view.View", "v", "", "void"), 427);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new NoContentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice threw, checked exceptions included, as the same object.
            throw rethrow(throwable);
        }
    }

    // passes the advice's checked throwables through unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
