/*
 * Click listener that dismisses a ConchExitRoomFragment, with each click routed through two click
 * aspects. onClick builds a join point from a static descriptor set up when the class loads,
 * reports it to PluginAgent, and then hands a closure holding the listener, the view and that
 * point to LambdaViewClickAspectJ. dismissFragment holds the dismissal itself.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class ExitRoomClickListener implements View.OnClickListener {
    /**
     * This is filled once by the static block before any instance exists, and makeJP in onClick
     * depends on it being set.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ConchExitRoomFragment fragment;

    static {
        ajc$preClinit();
    }

    ExitRoomClickListener(ConchExitRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, v);
            // Reporting to PluginAgent comes before the closure is handed to the lambda click
            // aspect, so the report happens before any action taken through that aspect.
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new DismissClickClosure(new Object[]{
                    this, v, point
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // rethrow always throws, so this outer throw is never reached; it lets checked
            // throwables from the aspects leave onClick undeclared.
            throw rethrow(t);
        }
    }

    static final void dismissFragment(ExitRoomClickListener outer, View v, JoinPoint ajc$tjp_0) {
        // dismissAllowingStateLoss still closes the dialog after the host state has been saved,
        // where dismiss would throw IllegalStateException.
        outer.fragment.dismissAllowingStateLoss();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ConchExitRoomFragment.java", ExitRoomClickListener.class);
        // The descriptor describes the execution of a public void onClick(View v), which is what
        // the join point in onClick refers to.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.exit.ConchExitRoomFragment$3", "android.view.View", "v", "", "void"), 206);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
