/*
 * Sends the hot word at one adapter position to the layout's bullet callback when that list item
 * is clicked. Each listener holds its adapter and the position it was bound to. The body reads
 * mData at click time, so the word sent is whatever sits at that index at that moment. onClick
 * routes through PluginAgent and LambdaViewClickAspectJ with a join point and a closure that
 * carries the body.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveKeyBoardLayout$HotwordAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LiveKeyBoardLayout.HotwordAdapter adapter;
    /**
     * Position captured when the listener was made. It is read against the adapter's mData only
     * when a click happens.
     */
    final int val$position;

    LiveKeyBoardLayout$HotwordAdapter$1(LiveKeyBoardLayout.HotwordAdapter this$1, int i) {
        this.adapter = this$1;
        this.val$position = i;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveKeyBoardLayout.java", LiveKeyBoardLayout$HotwordAdapter$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.input.LiveKeyBoardLayout$HotwordAdapter$1", "android.view.View", "v", "", "void"), 879);
    }

    static {
        initJoinPoints();
    }

    static final void onClick_aroundBody0(LiveKeyBoardLayout$HotwordAdapter$1 this$1, View view, JoinPoint joinPoint) {
        // If the layout has no callback set, the click is ignored.
        if (this$1.adapter.this$0.mBulletStateCallback != null) {
            this$1.adapter.this$0.mBulletStateCallback.sendHotWord(this$1.adapter.mData.get(this$1.val$position));
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new LiveKeyBoardLayout$HotwordAdapter$1$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes any throwable from the advice on unchanged, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
