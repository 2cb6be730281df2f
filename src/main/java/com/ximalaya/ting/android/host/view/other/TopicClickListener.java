/*
 * Click listener for the topic action. onClick wraps the click in an AspectJ join point and
 * reports it to PluginAgent's aspect. It then passes a TopicClickClosure, whose run calls
 * topicClick, to the lambda-click aspect. topicClick forwards to the selector's more-action
 * listener's topic callback when one is set.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicClickListener implements View.OnClickListener {
    TopicClickListener(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void onClick(final View v) {
        try {
            // The array this, v, joinPoint must keep the order in which TopicClickClosure.run
            // casts it.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new TopicClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void topicClick(TopicClickListener topicClickListener, View v, JoinPoint joinPoint) {
        // With no more-action listener set, the click does nothing.
        if (topicClickListener.emotionSelector.iMoreActionListener != null) {
            topicClickListener.emotionSelector.iMoreActionListener.topic();
        }
    }

    // Rethrows any throwable from the aspect without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the throw passes the original Throwable through untouched; the
        // return type only lets onClick write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        // Sets clickJoinPoint once at class load, before any onClick uses it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jp = new Factory("EmotionSelector.java", TopicClickListener.class);
        clickJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$20", "android.view.View", "v", "", "void"), 1434);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    final EmotionSelector emotionSelector;
}
