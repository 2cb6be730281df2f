/*
 * Click listener tied to an EmotionSelector. Each click reports a join point to PluginAgent and
 * hands LambdaViewClickAspectJ a VoiceClickClosure packed with this listener, the view and the
 * join point. dispatchTalkClick holds the talk-selection logic, which reads the selector's silence
 * state and talk listener.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmotionSelectorClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final EmotionSelector selector;

    static {
        initStaticPart();
    }

    EmotionSelectorClickListener(EmotionSelector emotionSelector) {
        selector = emotionSelector;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(EmotionSelectorClickListener.staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new VoiceClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect calls pass through unchanged without a throws clause. The
            // leading throw marks the branch as ending.
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EmotionSelector.java", EmotionSelectorClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$9", "android.view.View", "v", "", "void"), 1173);
    }

    static final void dispatchTalkClick(EmotionSelectorClickListener emotionSelectorClickListener, View view, JoinPoint joinPoint) {
        // Only silence state 0 proceeds. With any other state, or with no talk listener, the click
        // does nothing. Otherwise the talk listener receives a new VoicePermissionCallback
        // wrapping this listener.
        if (emotionSelectorClickListener.selector.mInputSilenceState == 0) {
            if (emotionSelectorClickListener.selector.mInputTalkListener == null) {
                return;
            }
            emotionSelectorClickListener.selector.mInputTalkListener.onTalkSelectorClicked(new VoicePermissionCallback(emotionSelectorClickListener));
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
