/*
 * Click listener that retries loading a BaseLoadDialogFragment. Each click builds a join point,
 * reports it to PluginAgent's onClick, then hands a RetryLoadClosure to LambdaViewClickAspectJ,
 * whose proceed runs retryLoad. retryLoad shows the LOADING overlay before calling loadData, so
 * the spinner is up before any load result reaches onPageLoadingCompleted again.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RetryLoadListener implements View.OnClickListener {

    /**
     * Built once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final BaseLoadDialogFragment fragment;

    static {
        initJoinPoints();
    }

    RetryLoadListener(BaseLoadDialogFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseLoadDialogFragment.java", RetryLoadListener.class);
        // Describes execution of onClick(View) on the class named by the string, for the join
        // points made in onClick.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment$2",
                "android.view.View", "v", "", "void"), 182);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, RetryLoadListener.this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspectJ = LambdaViewClickAspectJ.aspectOf();

            // This order must match the indexes RetryLoadClosure reads: 0 listener, 1 view, 2 join
            // point.
            Object[] state = {RetryLoadListener.this, v, joinPoint};
            RetryLoadClosure closure = new RetryLoadClosure(state);
            ProceedingJoinPoint jp = closure.linkClosureAndJoinPoint(69648);
            clickAspectJ.onClick(jp);
        } catch (Throwable throwable) {
            // Keeps any throwable from the aspects unchanged.
            throw rethrow(throwable);
        }
    }

    static final void retryLoad(RetryLoadListener ajc$this, View v, JoinPoint joinPoint) {
        // LOADING with needReLoad false reuses an existing spinner and removes the error and
        // no-content overlays before the new load starts.
        ajc$this.fragment.onPageLoadingCompleted(BaseLoadDialogFragment.PageState.LOADING);
        ajc$this.fragment.loadData();
    }

    // rethrows throwables from the aspects without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
