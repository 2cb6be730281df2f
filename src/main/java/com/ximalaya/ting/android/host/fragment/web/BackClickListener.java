/*
 * Handles a click meant to leave a YouzanWebFragment. Each click is reported as an AspectJ join
 * point to PluginAgent, then handed with the view and join point to LambdaViewClickAspectJ inside
 * a closure, while handleBackClick holds the back logic.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener  implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused by every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final /* synthetic */ YouzanWebFragment fragment;

    static {
        initJoinPoints();
    }

    BackClickListener(YouzanWebFragment youzanWebFragment) {
        this.fragment = youzanWebFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("YouzanWebFragment.java", BackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.web.YouzanWebFragment$1",
                "android.view.View", "view", "", "void"), 97);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new JsMethodClosure(new Object[]{BackClickListener.this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleBackClick(BackClickListener listener, View view, JoinPoint joinPoint) {
        // A true result from onBackPressed means the fragment consumed the press; only on false is
        // backBlocked set, before finishFragment runs.
        if (!listener.fragment.onBackPressed()) {
            listener.fragment.backBlocked = true;
            listener.fragment.finishFragment();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The erased cast lets checked throwables escape unchanged, and the return type only lets
        // onClick write throw.
        throw (T) throwable;
    }
}
