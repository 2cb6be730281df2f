/*
 * Opens the React dev options dialog when the floating debug button is clicked. The static
 * initializer builds a JoinPoint static part once, before any click. onClick then makes a
 * JoinPoint from it, reports it to PluginAgent for click tracking, and hands an OnClickClosure
 * holding the listener, view and JoinPoint to LambdaViewClickAspectJ.
 */
package com.ximalaya.ting.android.reactnative.fragment.debug;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DevOptionsClickListener implements View.OnClickListener {
    final ReactTestFragment fragment;


    DevOptionsClickListener(ReactTestFragment fragment) {
        this.fragment = fragment;
    }
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        initClickStaticPart();
    }

    private static void initClickStaticPart() {
        Factory factory = new Factory("ReactTestFragment.java", DevOptionsClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.reactnative.fragment.debug.ReactTestFragment$2", "android.view.View", "v", "", "void"),176);

    }


    // Click tracking woven around the handler; the closure ends in showDevOptions.
    @Override
    public void onClick(android.view.View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * Needs loadData to have started the React application, because the dev support manager is
     * reached through the root view's ReactInstanceManager.
     */
    static final void showDevOptions(DevOptionsClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.reactRootView.getReactInstanceManager().getDevSupportManager()
                .showDevOptionsDialog();
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave onClick as it is instead
     * of being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
