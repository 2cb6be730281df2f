/*
 * Sends the tapped emotion from the emotion search results and restores the chat input. onClick
 * builds an AspectJ join point from a static part made once at class load, reports it to the
 * tracing agent and passes a closure holding this listener, the view and the join point to the
 * click aspect.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchResultClickListener implements View.OnClickListener {
    /**
     * One listener is bound to each emotion, so the emotion to send is fixed when the listener is
     * created.
     */
    final EmotionM.Emotion emotion;

    /**
     * The adapter gives access to the keyboard layout that owns the emotion handler and the input.
     */
    final ChatKeyboardLayout.EmotionSearchAdapter adapter;

    SearchResultClickListener(ChatKeyboardLayout.EmotionSearchAdapter adapter, EmotionM.Emotion emotion) {
        this.adapter = adapter;
        this.emotion = emotion;
    }
    private static JoinPoint.StaticPart clickPointcut = null;
    static{
        initPointcut();
    }
    private static  void  initPointcut(){
        // Static part of the woven onClick join point
        Factory factory = new Factory("ChatKeyboardLayout.java", SearchResultClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$SearchResultAdapter$1", "android.view.View", "v", "", "void"), 1615);

    }
    static final  void onClickBody(SearchResultClickListener searchResultClickListener, View v, JoinPoint  thiz)  {
        // If no emotion handler is set, nothing is sent, but the input is still restored.
        if (searchResultClickListener.adapter.layout.emotionHandler != null) {
            searchResultClickListener.adapter.layout.emotionHandler.sendEmotion(searchResultClickListener.emotion);
        }

        // restoreInput runs whether or not an emotion was sent.
        searchResultClickListener.adapter.layout.restoreInput();
    }

    @Override
    public void onClick(final View v ) {
        try {
            // This listener is both the this and target object of the join point, and the view is
            // its single argument.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ClickActionClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect calls are rethrown unchanged through the erased
            // generic cast below.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The erased cast lets a checked Throwable escape without being declared; the method itself
     * never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
