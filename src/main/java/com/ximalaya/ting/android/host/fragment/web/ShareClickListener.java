/*
 * Handles a click that asks a YouzanWebFragment's browser to share the current page. Each click is
 * reported as an AspectJ join point to PluginAgent, then passed to LambdaViewClickAspectJ inside a
 * ShareClickClosure, which calls handleShareClick when run.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareClickListener  implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final /* synthetic */ YouzanWebFragment fragment;

    static {
        initJoinPoints();
    }

    ShareClickListener(YouzanWebFragment youzanWebFragment) {
        this.fragment = youzanWebFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("YouzanWebFragment.java", ShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.web.YouzanWebFragment$2",
                "android.view.View", "v", "", "void"), 107);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The closure's state order (listener, view, join point) must match the casts in
            // ShareClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new ShareClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleShareClick(ShareClickListener listener, View view, JoinPoint joinPoint) {
        // fragment.browser must be set when the click arrives.
        listener.fragment.browser.sharePage();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Throwing the erased T rethrows checked throwables unchanged, and the return type only
        // lets onClick write throw.
        throw (T) throwable;
    }
}
