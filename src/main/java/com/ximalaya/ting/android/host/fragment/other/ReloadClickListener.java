/*
 * Retry handler for a BaseLoadDialogFragment: a click puts the page in the LOADING state and then
 * asks the fragment to load its data again. onClick reports the click to PluginAgent and passes a
 * ReloadClickClosure to LambdaViewClickAspectJ. The reload runs through that closure's call to
 * reloadData, not directly from onClick.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 重新加载Click事件监听
 */
class ReloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Fragment to reload, held for the listener's lifetime.
     */
    final BaseLoadDialogFragment fragment;

    ReloadClickListener(BaseLoadDialogFragment fragment) {
        this.fragment = fragment;
    }

    static final void reloadData(ReloadClickListener reloadClickListener, View v, JoinPoint joinPoint) {
        // Set before loadData, so any state that loadData reports afterwards is not overwritten by
        // LOADING.
        reloadClickListener.fragment.onPageLoadingCompleted(BaseLoadDialogFragment.PageState.LOADING);
        reloadClickListener.fragment.loadData();
    }

    private static void initJoinPoints() {
        // Static part describing onClick(View) for the join point built on each click; it is set
        // once when the class loads.
        Factory factory = new Factory("BaseLoadDialogFragment.java", ReloadClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment$4", "android.view.View", "v", "", "void"), 382);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ReloadClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // passes the advice's checked throwables through unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
