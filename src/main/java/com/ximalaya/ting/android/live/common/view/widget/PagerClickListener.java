/*
 * Selects a fixed page of a LivePagerIndicator when its view is clicked, and the position is
 * captured at construction. onClick records a join point for PluginAgent. It then hands a
 * PagerClickClosure holding this listener, the view and the join point to LambdaViewClickAspectJ,
 * and running that closure calls handlePageClick.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PagerClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticTrace = null;
    final LivePagerIndicator indicator;
    final int position;

    static {
        ajc$preClinit();
    }

    PagerClickListener(LivePagerIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    private static void ajc$preClinit() {
        Factory fact = new Factory("LivePagerIndicator.java", PagerClickListener.class);
        ajc$staticTrace = fact.makeSJP("method-execution", fact.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.widget.LivePagerIndicator$1", "android.view.View", "view", "", "void"), 160);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint jp = Factory.makeJP(ajc$staticTrace, this, this, view);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, jp};
            clickAspect.onClick(new PagerClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable is passed on unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * A set pageChangeListener takes priority and only receives onPageSelected. The ViewPager is
     * moved only when no such listener exists. For example, with position 2 and both set, only
     * onPageSelected(2) is called. With neither set, the click does nothing.
     */
    static final void handlePageClick(PagerClickListener click, View view, JoinPoint jp) {
        if (click.indicator.pageChangeListener != null) {
            click.indicator.pageChangeListener.onPageSelected(click.position);
        } else if (click.indicator.viewPager != null) {
            click.indicator.viewPager.setCurrentItem(click.position);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
