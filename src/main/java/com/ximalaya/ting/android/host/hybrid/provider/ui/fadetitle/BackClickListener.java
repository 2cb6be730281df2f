/*
 * Handles a tap on the back button of the fade title bar. Each click builds an AspectJ join point,
 * reports it to PluginAgent, then passes LambdaViewClickAspectJ a BackClickClosure that holds the
 * listener, the view and the join point. The closure leads to performBackClick, which lets the
 * hosting fragment take the back press before falling back to the activity. The static join-point
 * part is built once in the class initializer, so it exists before any click.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.ximalaya.ting.android.framework.fragment.BaseActivityLikeFragment;
import com.ximalaya.ting.android.host.hybrid.HybridBaseFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set only once, in initStaticParts; every onClick reuses it to
     * build its per-click join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final DefaultFadeTitleView titleView;
    final HybridBaseFragment fragment;

    static {
        initStaticParts();
    }

    BackClickListener(DefaultFadeTitleView titleView, HybridBaseFragment fragment) {
        this.titleView = titleView;
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DefaultFadeTitleView.java", BackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle.DefaultFadeTitleView$1",
                        "android.view.View", "v", "", "void"), 93);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public void onClick(View v) {
        // 点击先交给埋点切面，再由闭包执行实际逻辑
        try {
            // The join point records this listener as both the this-object and the target, with
            // the clicked view as its only argument.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order listener, view, join point matches the parameter order of
            // performBackClick, which is the order the closure reads them back in.
            Object[] state = {this, v, point};
            clickAspect.onClick(new BackClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets a checked Throwable from the aspect calls leave onClick unchanged, even
            // though onClick declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    static final void performBackClick(BackClickListener listener, View view, JoinPoint point) {
        BaseActivityLikeFragment fragment = listener.fragment;
        // A null fragment, or one whose onBackPressed returns false, falls through to the
        // activity; a true return means the fragment consumed the press. If the view's context is
        // not an Activity, the tap does nothing.
        if (fragment == null || !fragment.onBackPressed()) {
            if (listener.titleView.context instanceof Activity) {
                ((Activity) listener.titleView.context).onBackPressed();
            }
        }
    }

    /**
     * The unchecked cast to T throws the original Throwable as it is; declaring a RuntimeException
     * return type lets callers write throw rethrow(x) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
