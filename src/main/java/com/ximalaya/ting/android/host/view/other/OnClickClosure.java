/*
 * Stores the toggle listener, view and join point as AspectJ closure state. run ignores its
 * argument, calls EmotionToggleClickListener.toggleInputMode with that state and returns null.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] state) {
        EmotionToggleClickListener.toggleInputMode((EmotionToggleClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
