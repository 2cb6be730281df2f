/*
 * Tab click handler on the ranking page. onClick builds a join point, reports it to PluginAgent,
 * then lets LambdaViewClickAspectJ run a RankingListTabClickClosure that calls onTabClick.
 * onTabClick simulates a tap on the fragment's avatar image, so the tab shares that view's click
 * handling.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RankingListTabClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart tracePoint = null;

    final RankingListReadyCallback holder;

    RankingListTabClickListener(RankingListReadyCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this, view);
        try {
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order must match the casts in RankingListTabClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new RankingListTabClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable is rethrown unchanged through the unchecked generic cast.
            throw sneakyThrow(throwable);
        }
    }

    static final void onTabClick(RankingListTabClickListener listener, View view, JoinPoint joinPoint) {
        // performClick runs the avatar's listener synchronously and returns false if the avatar
        // has none.
        listener.holder.fragment.avatarImage.performClick();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        Factory factory = new Factory("RankingListFragment.java", RankingListTabClickListener.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.answer.RankingListFragment$6$1", "android.view.View", "v", "", "void"), 267);
    }
}
