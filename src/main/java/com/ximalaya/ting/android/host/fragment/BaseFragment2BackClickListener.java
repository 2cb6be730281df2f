/*
 * Click listener that closes its BaseFragment2 through two click aspects. onClick builds a join
 * point for this onClick execution, with the listener as both this and target and the view as
 * argument, and reports it to PluginAgent. It then wraps the real work in a
 * BaseFragment2BackClickClosure given to LambdaViewClickAspectJ's around advice. When that advice
 * proceeds, the closure calls finishOnClick, which calls finishFragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BaseFragment2BackClickListener implements View.OnClickListener {
    final BaseFragment2 fragment;
    /**
     * Assigned by the static block below, which must stay after this declaration: the explicit
     * null initializer runs in textual order and would otherwise overwrite the assigned part.
     */
    private static JoinPoint.StaticPart clickJoinPointPart = null;

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory factory = new Factory("BaseFragment2.java", BaseFragment2BackClickListener.class);
        clickJoinPointPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.BaseFragment2$10", "android.view.View", "view", "", "void"), 731);
    }

    BaseFragment2BackClickListener(BaseFragment2 baseFragment2) {
        this.fragment = baseFragment2;
    }


    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(clickJoinPointPart, this, this, view);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new BaseFragment2BackClickClosure(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void finishOnClick(BaseFragment2BackClickListener _this, View view, JoinPoint joinPoint) {
        _this.fragment.finishFragment();
    }

    // 不声明地重新抛出 around 通知可能抛出的 Throwable
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
