/*
 * AspectJ around-closure whose run unpacks its state as fragment, view and join point and calls
 * VideoFireworkFragment.handleClick. It ignores the run arguments and returns null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayPauseClickInvocation extends AroundClosure {
    public PlayPauseClickInvocation(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoFireworkFragment.handleClick((VideoFireworkFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
