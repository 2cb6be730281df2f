/*
 * Retries a page load when clicked. onClick reports the click to PluginAgent and runs the work
 * through LambdaViewClickAspectJ inside a LoadingRetryClosure, which calls handleRetryClick with
 * this listener, the view and the join point. handleRetryClick puts the fragment into the loading
 * state and then calls loadData.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoadingRetryClickListener implements View.OnClickListener {
    /**
     * Created once by the static initializer and shared; each click makes its own join point from
     * it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final BaseFragment2 fragment;

    static {
        initJoinPoint();
    }

    LoadingRetryClickListener(BaseFragment2 outer) {
        this.fragment = outer;
    }

    private static void initJoinPoint() {
        Factory factory;
        staticPart = (factory = new Factory("BaseFragment2.java", LoadingRetryClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.BaseFragment2$3", "android.view.View",
                "v", "", "void"), 350);
    }

    // The click body runs through the tracing aspects via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The closure casts these slots in this order, so reordering the array would break its
            // casts.
            Object[] args = {this, v, point};
            clickAspect.onClick(new LoadingRetryClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleRetryClick(LoadingRetryClickListener listener, View v, JoinPoint point) {
        // The loading state is set before loadData so that the page shows loading while the reload
        // runs.
        listener.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        listener.fragment.loadData();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type only lets callers write throw rethrow(...); the method always throws.
        throw (T) thrown;
    }
}
