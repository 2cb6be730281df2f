/*
 * Handles taps on a title-bar back button. onClick builds an AspectJ join point for the click,
 * reports it to PluginAgent, then passes a BackClickClosure holding this listener, the view and
 * the join point to LambdaViewClickAspectJ, and the closure's run calls handleBackPress.
 * handleBackPress first offers the back press to the fragment and forwards it to the title view's
 * context only when the fragment does not consume it and that context is an Activity. The static
 * initializer fills ajc$tjp_0 before any click can build a join point from it.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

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
    final DefaultTitleView titleView;
    final HybridBaseFragment fragment;

    BackClickListener(DefaultTitleView titleView, HybridBaseFragment fragment) {
        this.titleView = titleView;
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order here must match the indexes BackClickClosure.run reads: 0 is this
            // listener, 1 the clicked view, 2 the join point.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new BackClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable, checked or not, unchanged; the throw keyword
            // only satisfies the compiler, since the call itself never returns.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleBackPress(BackClickListener binder, View v, JoinPoint joinPoint) {
        boolean unconsumed = true;
        BaseActivityLikeFragment bf = binder.fragment;
        // Example: with a null fragment, or one whose onBackPressed returns false, unconsumed
        // stays true and the Activity handles the press instead.
        if (bf != null && bf.onBackPressed()) {
            unconsumed = false;
        }
        if (unconsumed && binder.titleView.context instanceof Activity) {
            ((Activity) binder.titleView.context).onBackPressed();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final void ajc$postClinit() {
        Factory fac = new Factory("DefaultTitleView.java", BackClickListener.class);
        ajc$tjp_0 = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.hybrid.provider.ui.DefaultTitleView$1", "android.view.View", "v", "", "void"), 122);
    }

    /**
     * The static block sits after this null initializer, so in textual order ajc$postClinit runs
     * last and its value is the one kept.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {

        ajc$postClinit();
    }
}
