/*
 * Click listener for a single tab that switches the owning adapter's fragment viewPager to the
 * tab's position. Each instance keeps its adapter and position. One static AspectJ join point
 * description, built at class load, is shared by every instance and describes each click to the
 * tracing aspects.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    TabClickListener(DynamicTabIndicatorAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    final DynamicTabIndicatorAdapter owner;
    /**
     * position is fixed at construction and passed straight to setCurrentItem, so it must equal
     * this tab's page index in the viewPager.
     */
    final int position;

    private static void initJoinPoint() {
        Factory factory = new Factory("DynamicTabFragment.java", TabClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.list.DynamicTabFragment$1$1", "android.view.View", "v", "", "void"), 161);
    }

    @Override
    public void onClick(View v) {
        try {
            // PluginAgent records the click first, then LambdaViewClickAspectJ runs TabClickClosure,
            // which calls handleClick.
            JoinPoint point = Factory.makeJP(TabClickListener.joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order listener, view, join point must match the casts in TabClickClosure.run.
            Object[] args = {this, v, point};
            clickAspect.onClick(new TabClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw never completes itself; the RuntimeException
            // return type only lets the call sit in a throw statement, keeping onClick free of a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(TabClickListener clickListener, View v, JoinPoint point) {
        // Only the listener's owner and position are used; the view and join point are not read.
        clickListener.owner.fragment.viewPager.setCurrentItem(clickListener.position);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
