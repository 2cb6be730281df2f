/*
 * Item click listener for the user-side wait list. Each click builds a join point carrying the
 * boxed position and id from a static part made once in the class initializer, reports it to the
 * tracing agent, and passes a closure to the view-click aspect, which calls handleItemClick.
 * handleItemClick turns the list position into an index past the header views and compares it with
 * the normal adapter's item count.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Set once by initPointcut from the static block and reused by every click.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart = null;
    final RadioUserMicWaitFragment fragment;

    static {
        initPointcut();
    }

    UserItemClickListener(RadioUserMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RadioUserMicWaitFragment.java", UserItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.live.conchugc.fragment.radio.RadioUserMicWaitFragment$4", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 262);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position and id are boxed with Conversions because the join point takes its
            // arguments as an Object array.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id)});
            // The tracing agent sees the click before the aspect runs the body.
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new UserItemClickClosure(new Object[]{this, parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from the advice leave onItemClick without being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(UserItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint jp) {
        // With two header views a tap at position 5 gives realPosition 3; taps on the headers give
        // negative values.
        int realPosition = position - listener.fragment.waitListView.getHeaderViewsCount();

        // Items past the normal list currently trigger nothing.
        if (realPosition >= 0 && realPosition >= listener.fragment.normalAdapter.getItemCount()) {}
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
