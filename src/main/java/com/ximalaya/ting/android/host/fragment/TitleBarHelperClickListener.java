/*
 * Handles title-bar clicks for a TitleBarHelper with the same tracing path as the fragment's
 * listener. A join point built from a static part prepared once is reported to PluginAgent. The
 * click then runs through LambdaViewClickAspectJ via a closure that calls handleClick. The
 * helper's optional listener gets the first chance to consume the click; otherwise a click on the
 * back button finishes the fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleBarHelperClickListener implements View.OnClickListener {

    /**
     * This is assigned in the static initializer, so it exists before the first click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final TitleBarHelper helper;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory joinPointFactory = new Factory(
                "TitleBarHelper.java",
                TitleBarHelperClickListener.class);
        // The signature describes onClick on TitleBarHelper$2 with one View parameter.
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.host.fragment.TitleBarHelper$2", "android.view.View", "v",
                        "",
                        "void"), 56);
    }

    TitleBarHelperClickListener(TitleBarHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            // PluginAgent sees the click before the lambda-click aspect and before the handler
            // runs.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            // The order {listener, view, joinPoint} must stay aligned with the slots read by
            // TitleBarHelperClickClosure.
            aspect.onClick(new TitleBarHelperClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(final TitleBarHelperClickListener listener, final View view, JoinPoint joinPoint) {
        // A true return from the helper's listener stops processing, so the back button is not
        // handled.
        if (listener.helper.clickListener != null && listener.helper.clickListener.onTitleBarClick(view)) {
            return;
        }
        // The match is by reference against getBackButton, so only that view triggers
        // finishFragment.
        if (view == listener.helper.getBackButton()) {
            listener.helper.finishFragment();
        }
    }

    // Rethrows checked exceptions from the woven advice without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
