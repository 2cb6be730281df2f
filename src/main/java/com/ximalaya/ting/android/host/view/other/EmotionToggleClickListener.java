/*
 * Handles a click on an EmotionSelector's emotion toggle by switching between the soft keyboard
 * and the emotion panel. onClick builds an AspectJ join point and passes it to PluginAgent. It
 * then gives LambdaViewClickAspectJ an OnClickClosure holding this listener, the view and the join
 * point. Running that closure calls toggleInputMode, which reads and sets the selector's shared
 * input flags.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmotionToggleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final EmotionSelector selector;

    static {
        ajc$preClinit();
    }

    EmotionToggleClickListener(EmotionSelector emotionSelector) {
        this.selector = emotionSelector;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EmotionSelector.java", EmotionToggleClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$8", "android.view.View", "v", "", "void"), 1135);
    }

    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new OnClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only lets any Throwable leave onClick without being
            // declared.
            throw rethrow(throwable);
        }
    }

    static final void toggleInputMode(EmotionToggleClickListener emotionToggleClickListener, View view, JoinPoint joinPoint) {
        // Any non-zero silence state makes the click do nothing and leaves every flag as it was.
        if (emotionToggleClickListener.selector.mInputSilenceState != 0) {
            return;
        }
        // 8 is View.GONE; the more panel closes and all pending panel requests are cleared before
        // one is chosen below.
        emotionToggleClickListener.selector.setKeyboradMorePanelVisibility(8);
        emotionToggleClickListener.selector.requestEmotion = false;
        emotionToggleClickListener.selector.requestColor = false;
        emotionToggleClickListener.selector.requestVoice = false;
        emotionToggleClickListener.selector.requestMorePanel = false;
        emotionToggleClickListener.selector.requestHotWord = false;
        if (!emotionToggleClickListener.selector.mEditText.hasFocus() && emotionToggleClickListener.selector.mEditText.isEnabled()) {
            emotionToggleClickListener.selector.mEditText.requestFocus();
        }
        // Keyboard shown, or nothing shown: request the emotion panel and hide the keyboard.
        // Emotion panel shown: bring the keyboard back. Repeated clicks therefore alternate
        // between the two.
        if (emotionToggleClickListener.selector.isShowKeyBoard) {
            emotionToggleClickListener.selector.requestEmotion = true;
            emotionToggleClickListener.selector.hideSoftInput();
        } else if (emotionToggleClickListener.selector.isShowEmotionPanel) {
            emotionToggleClickListener.selector.requestEmotion = false;
            emotionToggleClickListener.selector.showSoftInput();
        } else {
            emotionToggleClickListener.selector.requestEmotion = true;
            emotionToggleClickListener.selector.hideSoftInput();
        }
        // Voice mode is left, passing emotionBtnShowEmotion to setVoiceInputState.
        if (emotionToggleClickListener.selector.isVoiceState) {
            emotionToggleClickListener.selector.isVoiceState = false;
            emotionToggleClickListener.selector.setVoiceInputState(emotionToggleClickListener.selector.emotionBtnShowEmotion);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
