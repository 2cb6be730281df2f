/*
 * Stores the click listener, view and join point as AspectJ closure state. run ignores its
 * argument, calls EmotionSelectorClickListener.dispatchTalkClick with that state and returns null.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceClickClosure extends AroundClosure {
    public VoiceClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] state) {
        EmotionSelectorClickListener.dispatchTalkClick((EmotionSelectorClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
