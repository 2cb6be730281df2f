/*
 * Handles clicks on each page view created by the pager's inner adapter. onClick reports the click
 * to PluginAgent through a join point, then hands an OnClickClosure to LambdaViewClickAspectJ. The
 * closure's run leads into checkOneClick, which consults OneClickHelper. Any throwable from this
 * path is rethrown unchanged.
 */
package com.ximalaya.ting.android.host.view.looppager;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class OneClickListener implements View.OnClickListener {
    final AutoScrollViewPager.InnerPagerAdapter adapter;

    OneClickListener(AutoScrollViewPager.InnerPagerAdapter innerPagerAdapter) {
        this.adapter = innerPagerAdapter;
    }

    private static JoinPoint.StaticPart onClickPoint;

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View view) {
        try {
            // +++ auto track++
            JoinPoint pjp = Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(pjp);
            // ---auto track---


            LambdaViewClickAspectJ.aspectOf().onClick(new OnClickClosure(new Object[]{this, view, pjp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }


    final static void checkOneClick(OneClickListener oneClickListener, View view, JoinPoint joinPoint) {
        if (!OneClickHelper.getInstance().onClick(view))
            return;

    }

    // rethrows any throwable unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unwrapped without a throws
        // clause. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory Factory = new Factory("AutoScrollViewPager.java", OneClickListener.class);
        // This static part describes onClick(View) as a method execution, for the join point built
        // in onClick.
        onClickPoint = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.looppager.AutoScrollViewPager$LiveImageAdapter$1", "android.view.View", "view", "", "void"), 284);
    }
}
