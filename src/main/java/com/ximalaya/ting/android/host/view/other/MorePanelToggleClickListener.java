/*
 * Switches between the selector's more panel and the soft keyboard when the button is clicked,
 * after the same tracing aspects as the selector's other buttons. onClick wraps listener, view and
 * join point in a MorePanelToggleClosure, and the closure's run calls toggleInputMode. That method
 * clears every request flag, then sets requestMorePanel and hides or shows the soft input
 * depending on which is showing.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MorePanelToggleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPart = null;
    final EmotionSelector selector;

    static {
        initStaticParts();
    }

    MorePanelToggleClickListener(EmotionSelector selector) {
        this.selector = selector;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EmotionSelector.java", MorePanelToggleClickListener.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$17",
                "android.view.View", "v", "", "void"), 1380);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            clickAspect.onClick(new MorePanelToggleClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Original click body, run by the click aspect through the closure
    static final void toggleInputMode(MorePanelToggleClickListener listener, View view, JoinPoint point) {

        // Any nonzero silence state turns the click into a no-op, so no flag is touched.
        if (listener.selector.mInputSilenceState != 0) {
            return;
        }
        // All four request flags are reset first, so only the branch below decides which one, if
        // any, ends up set.
        listener.selector.requestEmotion = false;
        listener.selector.requestColor = false;
        listener.selector.requestVoice = false;
        listener.selector.requestMorePanel = false;

        // Keyboard shown: request the panel and hide the keyboard. Panel shown: drop the request
        // and bring the keyboard back. Neither shown: request the panel and hide input.
        if (listener.selector.isShowKeyBoard) {
            listener.selector.requestMorePanel = true;
            listener.selector.hideSoftInput();
            listener.selector.setEmotionSelectorIcon(true);
        } else if (listener.selector.isShowMorePanel) {
            listener.selector.requestMorePanel = false;
            listener.selector.showSoftInput();
        } else {
            listener.selector.requestMorePanel = true;
            listener.selector.hideSoftInput();
        }

        // Whichever branch ran, voice mode is switched off, with the flag cleared before
        // setVoiceInputState(false).
        if (listener.selector.isVoiceState) {
            listener.selector.isVoiceState = false;
            listener.selector.setVoiceInputState(false);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
