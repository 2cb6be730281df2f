/*
 * Dismisses a TitleActionBottomNativeHybridDialogFragment when a view is clicked, after sending
 * the click through tracking aspects. A static initializer builds one shared JoinPoint.StaticPart
 * before any instance exists. Each onClick creates a per-click JoinPoint from it and reports it to
 * PluginAgent. It then hands a FirstRechargeDismissClosure holding the listener, view and join
 * point to LambdaViewClickAspectJ. The static dismissOnClick takes those same three values and
 * does the actual dismissal, gated by OneClickHelper.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissOnClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set only by initJoinPoints in the static initializer; onClick
     * reads it without a null check.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final TitleActionBottomNativeHybridDialogFragment fragment;

    static {
        initJoinPoints();
    }

    DismissOnClickListener(TitleActionBottomNativeHybridDialogFragment titleActionBottomNativeHybridDialogFragment) {
        fragment = titleActionBottomNativeHybridDialogFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TitleActionBottomNativeHybridDialogFragment.java", DismissOnClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.dialog.web.TitleActionBottomNativeHybridDialogFragment$1", "android.view.View", "v", "", "void"), 71);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            // The array order this, view, joinPoint matches the parameter order of dismissOnClick.
            FirstRechargeDismissClosure firstRechargeDismissClosure = new FirstRechargeDismissClosure(new Object[]{this, view, joinPoint});
            aspectOf.onClick(firstRechargeDismissClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dismissOnClick(DismissOnClickListener dismissOnClickListener, View view, JoinPoint joinPoint) {
        // When OneClickHelper returns false the click is ignored and the dialog stays open.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        dismissOnClickListener.fragment.dismiss();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
