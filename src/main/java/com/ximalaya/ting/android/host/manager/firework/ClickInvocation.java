/*
 * AspectJ around-closure whose run unpacks its state array as listener, view and join point and
 * calls PlayPauseClickListener.togglePlayback. It ignores the run arguments and returns null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickInvocation extends AroundClosure {
    public ClickInvocation(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayPauseClickListener.togglePlayback((PlayPauseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
