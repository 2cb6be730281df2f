/*
 * Wraps the voice-match navigation as an around-advice closure. Its run method unpacks the
 * listener, view and join point from the state array, in that order, and calls goToVoiceMatch.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoToVoiceMatchClosure extends AroundClosure {

    public GoToVoiceMatchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        GoToVoiceMatchClickListener.goToVoiceMatch((GoToVoiceMatchClickListener)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
