/*
 * Closure that calls EmotionSelector._lambda$registerListener$0_aroundBody0 with the stored state,
 * read as selector, clicked view, join point. It ignores run's argument and returns null.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmotionSelectorClickClosure extends AroundClosure {
    public EmotionSelectorClickClosure(Object[] thisObject) {
        super(thisObject);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        EmotionSelector._lambda$registerListener$0_aroundBody0((EmotionSelector) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
