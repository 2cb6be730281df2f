/*
 * Toggles the hot-word button of LiveKeyBoardLayout. A click on a selected button deselects it and
 * brings back the soft input. A click on an unselected button selects it and requests hot words.
 * onClick wraps the body in a join point and a closure and routes it through PluginAgent and
 * LambdaViewClickAspectJ, like the other listeners here.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveKeyBoardLayout$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LiveKeyBoardLayout layout;

    LiveKeyBoardLayout$4(LiveKeyBoardLayout liveKeyBoardLayout) {
        this.layout = liveKeyBoardLayout;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveKeyBoardLayout.java", LiveKeyBoardLayout$4.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.input.LiveKeyBoardLayout$4", "android.view.View", "view", "", "void"), 733);
    }

    static {
        initJoinPoints();
    }

    static final void onClick_aroundBody0(LiveKeyBoardLayout$4 this$0, View view, JoinPoint joinPoint) {
        // The button's selected flag is the only toggle state. Each branch flips it before making
        // its follow-up call.
        if (this$0.layout.mBtnHotWord.isSelected()) {
            this$0.layout.mBtnHotWord.setSelected(false);
            this$0.layout.showSoftInput();
            return;
        }
        this$0.layout.mBtnHotWord.setSelected(true);
        this$0.layout.requestHotWord();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new LiveKeyBoardLayout$4$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes any throwable from the advice on unchanged, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
