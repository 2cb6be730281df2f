/*
 * Handles a click on one emoji tab item of LiveKeyBoardLayout. When a different tab was last
 * selected, it moves the view pager to this tab's start position and marks this tab as selected.
 * onClick builds a join point for the call and hands it to PluginAgent. It then passes
 * LambdaViewClickAspectJ a LiveKeyBoardLayout$2$AjcClosure1 that wraps the real body,
 * onClick_aroundBody0.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.View;

import com.ximalaya.ting.android.live.common.input.emoji.IEmojiTab;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveKeyBoardLayout$2 implements View.OnClickListener {
    /**
     * Built once in the static initializer, and every onClick call reuses it to make that call's
     * own join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LiveKeyBoardLayout layout;
    final View tabItemView;
    final IEmojiTab tabInfo;

    LiveKeyBoardLayout$2(LiveKeyBoardLayout this$0, View view, IEmojiTab iEmojiTab) {
        this.layout = this$0;
        this.tabItemView = view;
        this.tabInfo = iEmojiTab;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveKeyBoardLayout.java", LiveKeyBoardLayout$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.input.LiveKeyBoardLayout$2", "android.view.View", "v", "", "void"), 518);
    }

    static {
        initJoinPoints();
    }

    static final void onClick_aroundBody0(LiveKeyBoardLayout$2 this$0, View v, JoinPoint joinPoint) {
        // A click on the tab that is already selected does nothing, so the pager is not reset to
        // that tab's first page.
        if (this$0.layout.mLastSelectedTab != this$0.tabItemView) {
            int nextPagerPosition = this$0.tabInfo.getStartPosition();
            this$0.layout.mViewPager.setCurrentItem(nextPagerPosition);
            this$0.layout.selectEmojiTab(this$0.tabInfo, this$0.tabItemView);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new LiveKeyBoardLayout$2$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes any throwable from the advice on unchanged, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
