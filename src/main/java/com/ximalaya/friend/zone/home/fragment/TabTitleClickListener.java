/*
 * Handles a click on one tab title by moving the fragment's viewPager to the stored position.
 * onClick builds a join point and reports it to PluginAgent. It then wraps this listener, the view
 * and the join point in a TabTitleClickClosure and hands that closure to LambdaViewClickAspectJ.
 * The tab changes in selectTab only when the closure runs, and the static initializer fills
 * staticPart before any click.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabTitleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    final TabNavigatorAdapter navigator;

    final int position;

    TabTitleClickListener(TabNavigatorAdapter navigator, int i) {
        this.navigator = navigator;
        this.position = i;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CommunityHomePageFragment.java", TabTitleClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment$13$1", "android.view.View", "v", "", "void"), 797);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);

        try {
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // This order must match the casts in TabTitleClickClosure.run.
            Object[] state = new Object[]{this, view, joinPoint};
            clickAspect.onClick((new TabTitleClickClosure(state)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void selectTab(TabTitleClickListener tabTitleClickListener, View view, JoinPoint joinPoint) {
        tabTitleClickListener.navigator.fragment.viewPager.setCurrentItem(tabTitleClickListener.position);
    }

    static {
        initJoinPoint();
    }

    /**
     * Rethrows any Throwable unchanged, including checked ones, because the cast to T is erased.
     * The RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
