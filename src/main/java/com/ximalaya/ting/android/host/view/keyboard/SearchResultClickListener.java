/*
 * Handles a tap on one search result. The bound emotion goes to the panel's emotionHandler when
 * one is set, and then the search is closed. Each listener is created with its adapter and its
 * row's emotion. onClick wraps the tap in an AspectJ join point, reports it to PluginAgent, then
 * passes a SearchResultClickClosure to the LambdaViewClickAspectJ around advice; handleClick runs
 * only when that advice proceeds.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.view.View;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * OnClickListener cho search result emotions trong EmotionPanel.
 * Khi emotion được chọn, gọi emotionHandler callback và đóng search.
 */
class SearchResultClickListener implements View.OnClickListener {
    /**
     * Static description of onClick, built once by the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final EmotionPanel.EmotionAdapter adapter;
    /**
     * Fixed at construction, so a row view rebound to another emotion needs a new listener.
     */
    final EmotionM.Emotion emotion;

    static {
        initJoinPoint();
    }

    SearchResultClickListener(EmotionPanel.EmotionAdapter adapter, EmotionM.Emotion emotion) {
        this.adapter = adapter;
        this.emotion = emotion;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("EmotionPanel.java", SearchResultClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.keyboard.EmotionPanel$SearchResultAdapter$1", "android.view.View", "v", "", "void"), 510);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order (listener, view, join point) must match the casts in
            // SearchResultClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new SearchResultClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows the aspects' throwable without wrapping it.
            throw rethrow(th);
        }
    }

    static final void handleClick(SearchResultClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.adapter.emotionPanel.emotionHandler != null) {
            listener.adapter.emotionPanel.emotionHandler.clickEmotion(listener.emotion);
        }
        // The search closes even when no handler is set.
        listener.adapter.emotionPanel.closeSearch(true);
    }

    // Ném lại Throwable mà không cần khai báo checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable pass through unchanged.
        throw (T) thrown;
    }
}
