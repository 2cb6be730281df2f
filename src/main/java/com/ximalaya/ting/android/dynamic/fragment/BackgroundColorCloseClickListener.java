/*
 * Closes the background-color selection fragment when its close view is clicked. onClick builds a
 * join point from the static part set up in the static block and reports it to PluginAgent. It
 * then packs itself, the view and the join point into a FinishOnClickClosure. The finishing itself
 * is in handleClick, which that closure's run calls with those three values in order.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackgroundColorCloseClickListener implements View.OnClickListener {
    final SelectBackgroundColorFragment fragment;

    BackgroundColorCloseClickListener(SelectBackgroundColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);

            Object[] state = new Object[]{this, v, joinPoint};
            // The array order (listener, view, join point) must match the casts in
            // FinishOnClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new FinishOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, passes through rethrow and so propagates
            // unchanged even though onClick declares none.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(BackgroundColorCloseClickListener this_, View v, JoinPoint joinPoint) {
        this_.fragment.finishFragment();
    }

    private static void initPointcuts() {
        Factory joinPointFactory = new Factory("SelectBackgroundColorFragment.java", BackgroundColorCloseClickListener.class);
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.SelectBackgroundColorFragment$9", "android.view.View", "v", "", "void"), 228);
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initPointcuts();
    }

    /**
     * Must stay without an initializer: static initializers run in textual order, so one here
     * would run after the static block and overwrite the value initPointcuts assigned.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
}
