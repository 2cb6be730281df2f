/*
 * Click listener for one FlowParentFragemnt tab title. Each click builds a join point, notifies
 * the trace plugin, and passes a closure to the lambda click aspect. That closure leads to
 * selectTab, which moves the fragment's pager to this listener's index.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FlowTitleClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by all instances when they make per-click
     * join points.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final int index;
    final FlowTitleNavigatorAdapter owner;

    static {
        initStaticPart();
    }

    FlowTitleClickListener(FlowTitleNavigatorAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("FlowParentFragemnt.java", FlowTitleClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.list.FlowParentFragemnt$2$1",
                "android.view.View", "v", "", "void"), 175);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // The closure's state array is this listener, the view and the join point; its run
            // hands them to selectTab.
            clickAspect.onClick(new FlowTitleClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspects, checked ones included, is rethrown unchanged through
            // the generic rethrow helper.
            throw rethrow(thrown);
        }
    }

    static final void selectTab(FlowTitleClickListener listener, View v, JoinPoint point) {
        // Only the stored index is used; the view and join point are ignored.
        listener.owner.fragment.viewPager.setCurrentItem(listener.index);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
