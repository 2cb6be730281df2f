/*
 * Click listener for one tab title that moves the fragment's ViewPager to that tab's index. A
 * click first builds a join point and reports it to PluginAgent, then hands LambdaViewClickAspectJ
 * a closure whose run performs the page switch. The static join-point descriptor is built once,
 * when the class loads.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ShareToThirdFragment$1$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final ShareToThirdFragment$1 outer;
    final int index;

    ShareToThirdFragment$1$1(ShareToThirdFragment$1 navigatorAdapter, int i) {
        this.outer = navigatorAdapter;
        this.index = i;
    }

    static final void onClick_aroundBody0(ShareToThirdFragment$1$1 outer1, View v, JoinPoint joinPoint) {
        outer1.outer.fragment.mViewPager.setCurrentItem(outer1.index);
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory joinPointFactory = new Factory("ShareToThirdFragment.java", ShareToThirdFragment$1$1.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.coin.fragment.share.ShareToThirdFragment$1$1", "android.view.View", "v", "", "void"), 135);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint2 = Factory.makeJP(joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint2);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            // The order must match how the closure unpacks its state: listener, then view, then
            // join point.
            Object[] args = {this, v, joinPoint2};
            aspectJ.onClick(new ShareToThirdFragment$1$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable, checked or not, propagates unchanged;
        // the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
