/*
 * Switches the tab container's ViewPager to a fixed page on click. Each listener stores one page
 * index at construction; onClick records the click as an AspectJ join point, reports it to
 * PluginAgent and gives LambdaViewClickAspectJ a SelectTabClosure, whose run calls selectTab to
 * set the pager's current item to that index.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class SelectTabListener implements View.OnClickListener {
    /**
     * 页面的位置
     */
    final int position;

    /**
     * 多标签的fragment
     */
    final TabContainerFragment fragment;

    SelectTabListener(TabContainerFragment tabContainerFragment, int i) {
        this.fragment = tabContainerFragment;
        this.position = i;
    }

    public void onClick(View view2) {
        try {
            JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(clickPoint, this, this, view2);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new SelectTabClosure(new Object[]{this, view2, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The throwable leaves unchanged; rethrow's generic cast only hides checked exceptions
            // from the compiler.
            throw rethrow(thrown);
        }
    }

    static final void selectTab(SelectTabListener listener, View view2, JoinPoint joinPoint) {
        // The view and join point are ignored; only the stored index decides the page.
        listener.fragment.viewPager.setCurrentItem(listener.position);
    }

    private static JoinPoint.StaticPart clickPoint = null;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory jx = new org.aspectj.runtime.reflect.Factory("TabContainerFragment.java", SelectTabListener.class);
        clickPoint = jx.makeSJP("method-execution", jx.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.TabContainerFragment$3", "android.view.View", "v", "", "void"), 159);
    }

    static {
        initJoinPoints();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
