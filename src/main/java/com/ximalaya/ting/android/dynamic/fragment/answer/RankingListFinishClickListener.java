/*
 * Close button handler for the ranking list page. onClick creates a join point and reports the
 * click to PluginAgent. It then lets LambdaViewClickAspectJ run a RankingListFinishClickClosure,
 * which calls onFinishClick to finish the fragment.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 排行榜页关闭按钮点击事件
class RankingListFinishClickListener implements View.OnClickListener {
    /**
     * Set by the static block, which runs after this null initializer, and shared by the join
     * point of every click.
     */
    private static JoinPoint.StaticPart tracePoint = null;
    final RankingListFragment fragment;

    RankingListFinishClickListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this, view);
        try {
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state array order must match the casts in RankingListFinishClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new RankingListFinishClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable as is; the generic cast lets checked exceptions pass through
            // onClick.
            throw sneakyThrow(throwable);
        }
    }

    static final void onFinishClick(RankingListFinishClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.finishFragment();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        Factory factory = new Factory("RankingListFragment.java", RankingListFinishClickListener.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.answer.RankingListFragment$1", "android.view.View", "v", "", "void"), 136);
    }
}
