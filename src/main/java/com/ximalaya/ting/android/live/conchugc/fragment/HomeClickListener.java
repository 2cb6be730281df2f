/*
 * Click listener on the home fragment. Each click is wrapped in a join point and reported to
 * PluginAgent. A HomeViewClickClosure is then handed to the lambda click aspect, which calls
 * handleClick. handleClick chooses between showMessageLayout and EntUtil.startFragmentPoint by the
 * fragment's scrollingUp flag.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.live.conchugc.util.EntUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and shared by every click; makeJP pairs it with the
     * listener and the clicked view.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final EntHomeFragment fragment;

    static {
        initStaticPart();
    }

    HomeClickListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntHomeFragment.java", HomeClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHomeFragment$3",
                "android.view.View", "v", "", "void"), 216);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state array must be listener, view, join point in this order to match the casts
            // in HomeViewClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new HomeViewClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown by the aspects propagates unwrapped through rethrow, checked
            // exceptions included.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, with the listener passed in, so the closure can call it. The join point argument is
     * not used here.
     */
    static final void handleClick(HomeClickListener homeClickListener, View v, JoinPoint joinPoint) {
        // A hidden message entry slides back in first; a shown one opens the messages.
        if (!homeClickListener.fragment.scrollingUp) {
            homeClickListener.fragment.showMessageLayout();
        } else {
            EntUtil.startFragmentPoint(homeClickListener.fragment);
        }

    }

    // 原样抛出切面中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
