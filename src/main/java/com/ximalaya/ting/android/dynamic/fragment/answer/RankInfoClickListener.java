/*
 * Click handler for one ranking list entry. onClick builds a join point, reports it to
 * PluginAgent, then hands a RankInfoClickClosure to LambdaViewClickAspectJ, which runs the closure
 * and so reaches onRankInfoClick. That static method filters repeated taps and opens the tapped
 * user's space page from the ranking fragment.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 排行榜列表项点击事件，打开该用户的空间页
class RankInfoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart tracePoint = null;

    final RankingListReadyCallback holder;
    final RankingListModel.RankInfo rankInfo;

    RankInfoClickListener(RankingListReadyCallback holder, RankingListModel.RankInfo rankInfo) {
        this.holder = holder;
        this.rankInfo = rankInfo;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this, view);
        try {
            PluginAgent.aspectOf().onClick(joinPoint);
            // The array order (listener, view, join point) must match the casts in
            // RankInfoClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new RankInfoClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable unchanged without declaring it, since onClick
            // cannot declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    static final void onRankInfoClick(RankInfoClickListener listener, View view, JoinPoint joinPoint) {
        // OneClickHelper returns false for a tap it treats as a repeat, and the method then does
        // nothing.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        // Needs rankInfo.userInfo to be non-null; its uid picks whose space page opens.
        BaseFragment2 spaceFragment = MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(listener.rankInfo.userInfo.uid);
        listener.holder.fragment.startFragment(spaceFragment);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        Factory factory = new Factory("RankingListFragment.java", RankInfoClickListener.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.answer.RankingListFragment$6$2", "android.view.View", "v", "", "void"), 273);
    }
}
