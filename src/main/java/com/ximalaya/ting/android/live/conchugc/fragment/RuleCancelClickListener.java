/*
 * Click listener for the rule screen's cancel action, which closes the rule fragment. onClick
 * builds a join point from ajc$tjp_0 and reports it to PluginAgent for click tracing. It then
 * hands LambdaViewClickAspectJ a RuleCancelClosure holding this listener, the view and the join
 * point. When that closure runs, it calls finishRuleFragment, which calls finishFragment.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class RuleCancelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final EntHallSetRoomRuleFragment fragment;

    RuleCancelClickListener(EntHallSetRoomRuleFragment entHallSetRoomRuleFragment) {
        this.fragment = entHallSetRoomRuleFragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EntHallSetRoomRuleFragment.java", RuleCancelClickListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHallSetRoomRuleFragment$5", "android.view.View", "view", "", "void"), 198);
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point carries the clicked view as its argument, so the tracing hooks can
            // see which view fired.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new RuleCancelClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the state it captured. view and joinPoint are passed
     * along but not read.
     */
    static final void finishRuleFragment(RuleCancelClickListener ruleCancelClickListener, View view, JoinPoint joinPoint) {
        ruleCancelClickListener.fragment.finishFragment();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
