/*
 * Sends one fixed hot word when its view is clicked. With bullets on, the word goes out through
 * sendBullet, but only if bulletConditionSatisfied accepts it. With bullets off, the word is
 * handed to mBulletStateCallback.sendHotWord instead. The click passes through PluginAgent and
 * LambdaViewClickAspectJ with a join point and a LiveKeyBoardLayout$5$AjcClosure1 that carries the
 * body.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveKeyBoardLayout$5 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LiveKeyBoardLayout layout;
    /**
     * The word captured when the listener was created. Every click sends this same word.
     */
    final String val$hotWord;

    LiveKeyBoardLayout$5(LiveKeyBoardLayout this$0, String str) {
        this.layout = this$0;
        this.val$hotWord = str;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveKeyBoardLayout.java", LiveKeyBoardLayout$5.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.input.LiveKeyBoardLayout$5", "android.view.View", "view", "", "void"), 819);
    }

    static {
        initJoinPoints();
    }

    static final void onClick_aroundBody0(LiveKeyBoardLayout$5 this$0, View view, JoinPoint joinPoint) {
        if (this$0.layout.bulletOpen()) {
            // If the condition fails, the click is dropped and nothing is sent by either path.
            if (this$0.layout.bulletConditionSatisfied(this$0.val$hotWord)) {
                this$0.layout.sendBullet(this$0.val$hotWord);
            }
        } else {
            this$0.layout.mBulletStateCallback.sendHotWord(this$0.val$hotWord);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new LiveKeyBoardLayout$5$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes any throwable from the advice on unchanged, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
