/*
 * Opens the detail page of one pinned feed when its view is clicked. The feed info and the
 * fragment are captured at construction. onClick builds a join point, reports it to PluginAgent,
 * and passes a TopFeedClickClosure holding this listener, the view and the join point to
 * LambdaViewClickAspectJ. handleClick runs only if that closure is run, and then starts
 * DynamicContentFragment for the feed's id through the fragment.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import com.ximalaya.friend.zone.home.model.ZoneTopModel;
import com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopFeedClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ZoneTopModel.TopFeedInfo feedInfo;
    final CommunityHomePageFragment fragment;
    
    TopFeedClickListener(CommunityHomePageFragment fragment, ZoneTopModel.TopFeedInfo feedInfo) {
        this.fragment = fragment;
        this.feedInfo = feedInfo;
    }
    
    private static void initJoinPoint() {
        Factory factory = new Factory("CommunityHomePageFragment.java", TopFeedClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment$11", "android.view.View", "v", "", "void"), 681);
    }
    
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);

        try {
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // This order must match the casts in TopFeedClickClosure.run.
            Object[] state = new Object[]{this, view, joinPoint};
            clickAspect.onClick((new TopFeedClickClosure(state)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }
    
    static final void handleClick(TopFeedClickListener topFeedClickListener, View view, JoinPoint joinPoint) {
        // The page opens only when OneClickHelper accepts this click on the view.
        if (OneClickHelper.getInstance().onClick(view)) {
            topFeedClickListener.fragment.startFragment(DynamicContentFragment.newCircleInstance(topFeedClickListener.feedInfo.feedId));
        }
    }
    
    static {
        initJoinPoint();
    }

    /**
     * Rethrows the caught Throwable as it is, even a checked one, because the cast to the type
     * parameter is erased. The return type only lets the call follow throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
