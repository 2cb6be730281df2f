/*
 * Handles a click on one tab of a LiveTabIndicator by passing it through two click aspects before
 * the tab switch runs. onClick builds a join point from the static part set up at class load and
 * reports it to PluginAgent. It then wraps the real work in an IndicatorTabClickClosure handed to
 * LambdaViewClickAspectJ; the closure calls handleClick, which reads and changes the indicator's
 * shared currentPosition.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class IndicatorTabClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final LiveTabIndicator indicator;
    final int position;

    static {
        ajc$preClinit();
    }

    IndicatorTabClickListener(LiveTabIndicator liveTabIndicator, int i) {
        this.indicator = liveTabIndicator;
        this.position = i;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveTabIndicator.java", IndicatorTabClickListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.widget.LiveTabIndicator$1", "android.view.View", "view", "", "void"), 397);
    }

    static final void handleClick(IndicatorTabClickListener tabClickListener2, View view, JoinPoint joinPoint) {
        // Clicking the tab that is already current does nothing: no callback fires and selectTab
        // is not called.
        if (tabClickListener2.indicator.currentPosition == tabClickListener2.position) {
            return;
        }
        // The listener is told before selectTab runs, so it gets the old position first; with tab
        // 0 current and tab 2 clicked it receives onTabClicked(0, 2), and then tab 2 is selected.
        if (tabClickListener2.indicator.tabClickListener != null) {
            tabClickListener2.indicator.tabClickListener.onTabClicked(tabClickListener2.indicator.currentPosition, tabClickListener2.position);
        }
        tabClickListener2.indicator.selectTab(tabClickListener2.position, true);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(makeJP);
            // The closure array order (this, view, join point) is what IndicatorTabClickClosure unpacks.
            LambdaViewClickAspectJ.aspectOf().onClick(new IndicatorTabClickClosure(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op at run time, so the caught throwable, checked or not,
        // leaves onClick as the same object.
        throw (T) thrown;
    }
}
