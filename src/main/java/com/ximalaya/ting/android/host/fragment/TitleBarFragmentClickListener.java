/*
 * Handles title-bar clicks of a TitleBarFragment with AspectJ tracing around them. Each click
 * builds a join point from a static part prepared once in the class initializer and reports it to
 * PluginAgent. It then passes a closure to LambdaViewClickAspectJ, which reaches handleClick when
 * it proceeds. In handleClick, the fragment's own title-bar listener may consume the click first;
 * otherwise only a click on the back view finishes the fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleBarFragmentClickListener implements View.OnClickListener {

    /**
     * This is set by the static initializer before any instance exists, so onClick never builds a
     * join point from null.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final TitleBarFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory joinPointFactory = new Factory(
                "TitleBarFragment.java",
                TitleBarFragmentClickListener.class);
        // The signature records onClick as a method execution on TitleBarFragment$1 taking one
        // View, so aspects see the click under that name.
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.host.fragment.TitleBarFragment$1", "android.view.View", "v",
                        "", 
                        "void"), 398);
    }

    TitleBarFragmentClickListener(TitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener itself is passed as both the executing object and the target, with the
            // clicked view as the single argument.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            // The state array order {listener, view, joinPoint} must match the indices
            // TitleBarFragmentClickClosure reads.
            aspect.onClick(new TitleBarFragmentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects or the click body is rethrown unchanged, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(final TitleBarFragmentClickListener listener, final View view, JoinPoint joinPoint) {
        // If onTitleBarClick returns true, the click is consumed and back handling is skipped;
        // false falls through.
        if (listener.fragment.mTitleBarClickListener != null && listener.fragment.mTitleBarClickListener.onTitleBarClick(view)) {
            return;
        }
        // This is an identity comparison, so only the exact back view finishes the fragment;
        // clicks on other views end here with no effect.
        if (view == listener.fragment.getBackView()) {
            listener.fragment.finishFragment();
        }
    }

    // Rethrows checked exceptions from the woven advice without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
