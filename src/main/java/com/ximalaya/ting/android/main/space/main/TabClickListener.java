/*
 * Click listener for one tab title that switches the fragment's pager to that tab's index. onClick
 * first reports the click to the tracing agent. It then hands the lambda click aspect a
 * TabClickClosure whose run performs switchTab. Any Throwable from these calls is rethrown
 * unchanged through rethrow.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoints();
    }

    final TabNavigatorAdapter navigator;

    /**
     * The pager page to select on click, which is the tab's position in the navigator.
     */
    final int index;

    TabClickListener(TabNavigatorAdapter navigator, int index) {
        this.navigator = navigator;
        this.index = index;
    }

    // Static join point describing onClick(View) for the click tracing aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseSpaceFragment.java", TabClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.main.BaseSpaceFragment$3$1", "android.view.View", "v", "", "void"), 283);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new TabClickClosure(new Object[]{
                            this, v, joinPoint
                    }).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void switchTab(TabClickListener listener, View v, JoinPoint joinPoint) {
        // Reaches the pager through navigator.fragment; with the two tabs that TabsReadyCallback
        // builds, index is 0 or 1.
        listener.navigator.fragment.contentViewPager.setCurrentItem(listener.index);
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked throwables pass without a throws clause; the return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
